/*
 * Mutable pair of an attribute key and its display alias, with a selection flag and an int type.
 */
package net.selderix.mcxd.bean;

public class AttrAlias {

	/**
	 * attr : gift
	 * alias : 买赠
	 */

	private String attr;
	private String alias;
	/**
	 * Defaults to false, so a new alias starts unselected.
	 */
	private boolean checked;

	//客户标签
	private int type;

	/**
	 * Leaves attr and alias null, and type at 0.
	 */
	public AttrAlias() {
	}

	/**
	 * Sets only attr and alias; checked stays false and type stays 0.
	 */
	public AttrAlias(String attr, String alias) {
		this.attr = attr;
		this.alias = alias;
	}

	public String getAttr() {
		return attr;
	}

	public String getAlias() {
		return alias;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
