/*
 * Single-method callback that hands its implementer an integer type value.
 */
package unnamed;


public interface OnTypeClickListener {
    void onClick(int type);
}
