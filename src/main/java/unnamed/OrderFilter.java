/*
 * Holds the history order filter choices as Gson-mapped ints and strings, and converts them to and
 * from the Section list that the filter UI works with. Defaults come from configuration at
 * construction: the field initializer sets dateFilter, then the instance block sets
 * orderTypeFilter from the sale-price setting. translate2SectionList builds one Section per
 * filter, and translateSectionListToOrderFilter copies the selections back, matched by section
 * type. Custom date bounds are stored as epoch-millisecond strings, turned into year-month-day
 * text for the sections and parsed back when read.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.selderix.mcxd.bean.Config;
import net.selderix.mcxd.bean.Section;
import net.selderix.mcxd.bean.Tag;
import com.google.gson.annotations.SerializedName;

/**
 * Nesta classe a data da lista de filtragens é armazenada.
 * <p>
 * <p>
 * Decide como reunir os dados armazenados e collocar no SectionList para que a camada UI
 * possa responder corretamente, e permite parsear os dados novamente.
 */

public final class OrderFilter {
    /**
     * Data da filtragem.
     */
    @SerializedName(value = "history_filter_date")
    private int dateFilter = (ConfigChecker.isDefaultDateEnabled() ? 3 : 0);
    /**
     * A hora inicial será definida quandodateFilterfor personalizado.
     *
     * @see #dateFilter
     */
    @SerializedName(value = "history_filter_date_sday")
    private String dateSpecialStart;
    /**
     * A hora final será definida quandodateFilterfor personalizado.
     *
     * @see #dateFilter
     */
    @SerializedName(value = "history_filter_date_eday")
    private String dateSpecialEnd;
    /**
     * Os dados retornados pela interface de pesquisa por filtros serão diferentes quandoorderTypeFilter for atualizado.
     */
    @SerializedName(value = "history_filter_order")
    private int orderTypeFilter;
    /**
     * O VIP do cliente.
     */
    @SerializedName(value = "history_filter_vip")
    private int vipStatusFilter;
    /**
     * Defina o status da ordem.
     */
    @SerializedName(value = "history_filter_order_status")
    private int orderStatusFilter;
    /**
     * Defina o status de envio do pedido.
     */
    @SerializedName(value = "history_filter_shipping_status")
    private int shippingStatusFilter;
    /**
     * Define o status de pagamento do pedido.
     */
    @SerializedName(value = "history_filter_pay_status")
    private int payStatusFilter;
    /**
     * Defina o ID da tag da ordem, 0 representa todas as tags.
     */
    @SerializedName(value = "history_filter_tag")
    private int tagStatusFilter;

    {
        // Runs after the field initializers, so orderTypeFilter defaults to 0 when sale prices may
        // be viewed and to 2 otherwise. The config from DataManager is dereferenced here, so it
        // must be non-null whenever an OrderFilter is created.
        DataManager dataManager = DataManager.getInstance();
        Config config = dataManager.getConfig();
        orderTypeFilter = (config.getViewSalePriceEnable() ? 0 : 2);
    }

    public final int getDateFilter() {
        return dateFilter;
    }

    public final void setDateFilter(int dateFilter) {
        this.dateFilter = dateFilter;
    }

    /**
     * Expects an epoch-millisecond value as a decimal string, because getDateSection parses it
     * with Long.parseLong when dateFilter is 5.
     */
    public final void setDateSpecialStart(String dateSpecialStart) {
        this.dateSpecialStart = dateSpecialStart;
    }

    public final String getDateSpecialStart() {
        return dateSpecialStart;
    }

    /**
     * Same format rule as the start bound: a decimal millisecond string, read only when dateFilter
     * is 5.
     */
    public final void setDateSpecialEnd(String dateSpecialEnd) {
        this.dateSpecialEnd = dateSpecialEnd;
    }

    public final String getDateSpecialEnd() {
        return dateSpecialEnd;
    }

    public final void setVipStatusFilter(int vipStatusFilter) {
        this.vipStatusFilter = vipStatusFilter;
    }

    public final int getVipStatusFilter() {
        return vipStatusFilter;
    }

    /**
     * A value set here can still be replaced by 2 when translate2SectionList runs under a config
     * that hides sale prices.
     */
    public final void setOrderTypeFilter(int orderTypeFilter) {
        this.orderTypeFilter = orderTypeFilter;
    }

    public final int getOrderTypeFilter() {
        return orderTypeFilter;
    }

    public final void setOrderStatusFilter(int orderStatusFilter) {
        this.orderStatusFilter = orderStatusFilter;
    }

    public final int getOrderStatusFilter() {
        return orderStatusFilter;
    }

    public final void setShippingStatusFilter(int shippingStatusFilter) {
        this.shippingStatusFilter = shippingStatusFilter;
    }

    public final int getShippingStatusFilter() {
        return shippingStatusFilter;
    }

    public final void setPayStatusFilter(int payStatusFilter) {
        this.payStatusFilter = payStatusFilter;
    }

    public final int getPayStatusFilter() {
        return payStatusFilter;
    }

    public final void setTagStatusFilter(int tagStatusFilter) {
        this.tagStatusFilter = tagStatusFilter;
    }

    public final int getTagStatusFilter() {
        return tagStatusFilter;
    }

    /**
     * Traduz a data para a exibição de itens de seção de pedido.
     */
    public final List<Section> translate2SectionList() {
        // The date section always comes first. The order of the later sections here decides the
        // order of the list.
        ArrayList<Section> result = new ArrayList<Section>();
        result.add(getDateSection());

        DataManager dataManager = DataManager.getInstance();
        // The VIP section is added only when this plugin check passes, so the list has six or
        // seven entries.
        if (dataManager.isPlugin135Or188Enabled()) {
            result.add(getVipSection());
        }

        // Building this section may rewrite orderTypeFilter, so calling translate2SectionList can
        // change this object.
        result.add(getOrderTypeSection());
        result.add(getOrderStatusSection());
        result.add(getShippingStatusSection());
        result.add(getPayStatusSection());
        result.add(getTagSelection());
        return result;
    }

    /**
     * Traduza dados SectionList para OrderFilter.
     */
    public final void translateSectionListToOrderFilter(List<? extends Section> sectionList) {
        // Sections are matched by type, so list order does not matter. Unknown types are ignored,
        // and when a type repeats, the last section's value wins.
        for (Section section : sectionList) {
            switch (section.getSectionType()) {
                case 1: {
                    dateFilter = section.getSelectDate();
                    // Only the custom date 5 reads sday and eday; for the other choices the stored
                    // bounds are left as they were. Each yyyy-MM-dd day becomes a millisecond
                    // string, or "0" if it cannot be parsed.
                    switch (dateFilter) {
                        case 5: {
                            String sday = section.getSday();
                            dateSpecialStart = translateTime2DateString(sday);

                            String eday = section.getEday();
                            dateSpecialEnd = translateTime2DateString(eday);
                        }
                    }
                    break;
                }

                case 2: {
                    orderTypeFilter = section.getSelectOrderType();
                    break;
                }

                case 3: {
                    shippingStatusFilter = section.getSelectShippingType();
                    break;
                }
                case 4: {
                    payStatusFilter = section.getSelectPaymentType();
                    break;
                }

                case 5: {
                    // getSelectTag is dereferenced, so a type-5 section must hold a tag. Only its
                    // id is stored.
                    Tag selectTag = section.getSelectTag();
                    tagStatusFilter = selectTag.getId();
                    break;
                }

                case 6: {
                    orderStatusFilter = section.getSelectOrderStatusType();
                    break;
                }

                case 7: {
                    vipStatusFilter = section.getSelectVip();
                    break;
                }
            }
        }
    }

    /************ cosnstruir seção itens **************/

    private final Section getTagSelection() {
        // The type numbers used by these builders match the cases read back in
        // translateSectionListToOrderFilter: 1 date, 2 order type, 3 shipping, 4 payment, 5 tag, 6
        // order status, 7 VIP.
        Section section = new Section(5);
        section.setTagById(tagStatusFilter);
        return section;
    }

    private final Section getPayStatusSection() {
        Section section = new Section(4);
        section.setSelectPaymentType(payStatusFilter);
        return section;
    }

    private final Section getShippingStatusSection() {
        Section section = new Section(3);
        section.setSelectShippingType(shippingStatusFilter);
        return section;
    }

    private final Section getOrderStatusSection() {
        Section section = new Section(6);
        section.setSelectOrderStatusType(orderStatusFilter);
        return section;
    }

    public final Section getVipSection() {
        Section section = new Section(7);
        section.setSelectVip(vipStatusFilter);
        return section;
    }

    private final Section getOrderTypeSection() {
        Section section = new Section(2);
        Config config = DataManager.getInstance().getConfig();
        // When sale prices are hidden, only order types 2 and 7 are kept. Any other value, for
        // example 0, is overwritten with 2 on this object as well as in the section.
        if (!config.getViewSalePriceEnable()) {
            if (2 != orderTypeFilter &&
                    7 != orderTypeFilter) {
                orderTypeFilter = 2;
            }
        }
        section.setSelectOrderType(orderTypeFilter);
        return section;
    }

    private final Section getDateSection() {
        Section section = new Section(1);
        section.setSelectDate(dateFilter);
        // Bounds are produced only for the custom choice 5. A null bound falls back to the current
        // time, and a stored "0" from a failed parse yields the epoch instant.
        if (5 == dateFilter) {
            Date dateStart = new Date();
            if (dateSpecialStart != null) {
                // A non-numeric stored value makes Long.parseLong throw here, so the stored start
                // must contain only digits. The end bound below has the same rule.
                long time = Long.parseLong(dateSpecialStart);
                dateStart = new Date();
                dateStart.setTime(time);
            }
            // The year, month and day come from DateUtils2 and are joined with hyphens into sday;
            // eday is built the same way below.
            Object[] args = {DateUtils2.getYear(dateStart), DateUtils2.getMonth(dateStart), DateUtils2.getDayOfMonth(dateStart)};
            String sday = String.format("%s-%s-%s", Arrays.copyOf(args, args.length));
            section.setSday(sday);

            Date dateEnd = new Date();
            if (dateSpecialEnd != null) {
                long time = Long.parseLong(dateSpecialEnd);
                dateEnd = new Date();
                dateEnd.setTime(time);
            }
            Object[] args2 = {DateUtils2.getYear(dateEnd), DateUtils2.getMonth(dateEnd), DateUtils2.getDayOfMonth(dateEnd)};
            String eday = String.format("%s-%s-%s", Arrays.copyOf(args2, args2.length));
            section.setEday(eday);
        }
        return section;
    }

    /**
     * Converte uma data yyyy-MM-dd em timestamp em milissegundos; retorna "0" em caso de falha.
     */
    private final String translateTime2DateString(String date) {
        // Starts at "0" so that a null parse result or any exception, such as text not matching
        // the pattern, returns "0".
        String result = "0";
        String datePattern = "yyyy-MM-dd";
        try {
            // A new formatter is created on each call, and it parses in the default time zone, so
            // the millisecond value depends on the device's zone.
            SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
            Date formatDate = sdf.parse(date);
            if (formatDate != null) {
                result = String.valueOf(formatDate.getTime());
            }
        } catch (Exception ignore) {
        }
        return result;
    }

    @Override
    public String toString() {
        return "OrderFilter(dateFilter=" + dateFilter + ", dateSpecialStart=" + dateSpecialStart + ", dateSpecialEnd=" + dateSpecialEnd + ", orderTypeFilter=" + orderTypeFilter + ", orderStatusFilter=" + orderStatusFilter + ", shippingStatusFilter=" + shippingStatusFilter + ", payStatusFilter=" + payStatusFilter + ", tagStatusFilter=" + tagStatusFilter + ")";
    }
}
