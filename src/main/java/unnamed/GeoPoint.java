package unnamed;

/**
 * {@link #latE6} is latitude * 10^6; {@link #lngE6} is longitude * 10^6;
 * {@link #mercatorX} and {@link #mercatorY} is the position in Mercator Maps.
 */
public class GeoPoint {

	/**
	 * Crates a new position based on the given coordinates.
	 * 
	 * @param mercatorY
	 *            The y pos of the Mercator Map.
	 * @param mercatorX
	 *            The x pos of the Mercator Map.
	 * @param latE6
	 *            The latitude multiplied by 10^6.
	 * @param lngE6
	 *            The longitude multiplied by 10^6.
	 */
	private GeoPoint(final double mercatorY, final double mercatorX,
			final long latE6, final long lngE6) {
		this.mercatorY = mercatorY;
		this.mercatorX = mercatorX;
		this.latE6 = latE6;
		this.lngE6 = lngE6;
	}

	/**
	 * Crates a new position based on the given coordinates.
	 * 
	 * @param latE6
	 *            The latitude multiplied by 10^6.
	 * @param lngE6
	 *            The longitude multiplied by 10^6.
	 */
	public GeoPoint(final int latE6, final int lngE6) {
		this.latE6 = latE6;
		this.lngE6 = lngE6;
	}

	/**
	 * Crates an empty {@link GeoPoint} at latitude and longitude 0.
	 * 
	 */
	public GeoPoint() {
		this.latE6 = 0;
		this.lngE6 = 0;
	}

	/**
	 * Crates a new {@link GeoPoint} based on the given geographic or mercator
	 * coordinates.
	 * 
	 * @param y
	 *            The latitude or mercator y coordinate.
	 * @param x
	 *            The longitude or mercator x coordinate.
	 * @param asGeo
	 *            Indicates wheather the {@link GeoPoint} could be accessed by
	 *            {@link #latE6} and {@link #lngE6} or {@link #mercatorX} and
	 *            {@link #mercatorY}.
	 */
	public GeoPoint(final double y, final double x, final boolean asGeo) {
		if (asGeo) {
			// The cast truncates toward zero: 31.2345678 becomes 31234567.
			this.latE6 = (long) (y * 1E6);
			this.lngE6 = (long) (x * 1E6);
		} else {
			// Lat/lng stay Long.MIN_VALUE here; only the mercator getters give usable values.
			this.mercatorY = y;
			this.mercatorX = x;
		}
	}

	/**
	 * Creates a copy of this {@link GeoPoint}.
	 * 
	 * @return The copy.
	 */
	public GeoPoint copy() {
		return new GeoPoint(this.mercatorY, this.mercatorX, this.latE6,
				this.lngE6);
	}

	/**
	 * Long.MIN_VALUE and Double.MIN_VALUE mark unset fields; the mercator getters compute on first
	 * read while the value is still the marker.
	 */
	private long latE6 = Long.MIN_VALUE;

	private long lngE6 = Long.MIN_VALUE;

	private double mercatorY = Double.MIN_VALUE;

	private double mercatorX = Double.MIN_VALUE;

	/**
	 * Returns the longitude multiplied by 1E6.
	 * 
	 * @return The longitude multiplied by 1E6.
	 */
	public int getLngE6() {
		// Keeps the low 32 bits, so an unset Long.MIN_VALUE reads as 0.
		return (int) this.lngE6;
	}

	/**
	 * Returns the latitude multiplied by 1E6.
	 * 
	 * @return The latitude multiplied by 1E6.
	 */
	public int getLatE6() {
		return (int) this.latE6;
	}

	/**
	 * Returns the longitude multiplied by 1E6.
	 * 
	 * @return The longitude multiplied by 1E6.
	 */
	public long getLngE6Long() {
		return this.lngE6;
	}

	/**
	 * Returns the latitude multiplied by 1E6.
	 * 
	 * @return The latitude multiplied by 1E6.
	 */
	public long getLatE6Long() {
		return this.latE6;
	}

	/**
	 * Returns the x of the position in Mercator Maps.
	 * 
	 * @return The mercator X.
	 */
	public double getMercatorX() {
		// Bit comparison finds the unset marker exactly; a real x equal to Double.MIN_VALUE would
		// be recomputed.
		if (Double.doubleToLongBits(this.mercatorX) == Double
				.doubleToLongBits(Double.MIN_VALUE)) {
			// Linear in degrees: 90 degrees from e6ToDegrees gives 1.001875417E07, and 180 gives
			// 2.003750834E07.
			this.mercatorX = GeoUtil.e6ToDegrees(this.lngE6) * 2.003750834E07
					/ 180.00;
		}
		return this.mercatorX;
	}

	/**
	 * Returns the y of the position in Mercator Maps.
	 * 
	 * @return The mercator Y.
	 */
	public double getMercatorY() {
		if (Double.doubleToLongBits(this.mercatorY) == Double
				.doubleToLongBits(Double.MIN_VALUE)) {
			// Latitude 0 gives tan(pi/4) = 1 and so y = 0; y grows without bound toward the poles.
			this.mercatorY = Math.log(Math.tan((GeoUtil.e6ToDegrees(this.latE6) + 90.0)
					* Math.PI / 360.0))
					/ (Math.PI / 180.0) * 2.003750834E07 / 180.00;
		}
		return this.mercatorY;
	}

	/**
	 * Sets the x of the position in the Mercator Maps.
	 * 
	 * @param x
	 *            The x.
	 */
	public void setMercatorX(final double x) {
		this.mercatorX = x;
	}

	/**
	 * Sets the y of the position in the Mercator Maps.
	 * 
	 * @param y
	 *            The y.
	 */
	public void setMercatorY(final double y) {
		this.mercatorY = y;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		GeoPoint other = (GeoPoint) obj;
		// Compares stored fields, so a point with mercator cached differs from one not yet read.
		if (this.latE6 != other.latE6) {
			return false;
		}
		if (this.lngE6 != other.lngE6) {
			return false;
		}
		if (Double.doubleToLongBits(this.mercatorY) != Double
				.doubleToLongBits(other.mercatorY)) {
			return false;
		}
		if (Double.doubleToLongBits(this.mercatorX) != Double
				.doubleToLongBits(other.mercatorX)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Mixes the same four fields as equals, keeping equal points equal in hash.
		result = prime * result
				+ (int) (this.latE6 ^ (this.latE6 >>> 32));
		result = prime * result
				+ (int) (this.lngE6 ^ (this.lngE6 >>> 32));
		long temp;
		temp = Double.doubleToLongBits(this.mercatorY);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(this.mercatorX);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}
}
