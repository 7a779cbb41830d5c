/*
 * Read-only holder for a reservation order. Nothing in the class assigns its fields, and it
 * exposes only getters.
 */
package net.selderix.mcxd.bean;

public class AdvanceOrder {
	private String number;//预约号
	private String id;//预约ID

	private String type;//服务类型

	private String client_name;//预约客户
	/**
	 * The quantities are strings, so comparing goods_quantity with shipped_quantity means parsing
	 * them first.
	 */
	private String goods_quantity;//预约数量

	/**
	 * A long, unlike the string fields.
	 */
	private long ctime;//预约下单时间
	private String shipped_quantity;//已处理数量

	public String getNumber() {
		return number;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getClient_name() {
		return client_name;
	}

	public String getGoods_quantity() {
		return goods_quantity;
	}

	public long getCtime() {
		return ctime;
	}

	public String getShipped_quantity() {
		return shipped_quantity;
	}
}
