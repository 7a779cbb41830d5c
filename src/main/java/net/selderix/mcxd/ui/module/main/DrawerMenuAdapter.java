/*
 * Backs a drawer list of filter sections. Each section is drawn as an expandable row: its icon and
 * title show the current choice, and its sublist offers the other choices. setSections fills the
 * shared sections list. getView builds one row per section, with an OptionAdapter2 over a per-row
 * options list that the row's click listener edits in place: the clicked code becomes the
 * section's selection, and the old selection goes back into the list, which is then sorted and
 * redrawn. Each such change sets dataChanged, which callers read and reset. buildFilterSummary
 * joins the selections into one label, and refresh brings the vip section and order type into line
 * with current plugin settings.
 */
package net.selderix.mcxd.ui.module.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.udesk.R;

import com.solriro.common.datepicker.DatePickerDialog;
import com.pellavo.lib.ui.widget.WithoutScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.selderix.mcxd.bean.Section;
import net.selderix.mcxd.bean.Tag;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.ui.widget.ExpandableLayoutItem;

import unnamed.AppSettingsStore;
import unnamed.DataManager;
import unnamed.DateRange;
import unnamed.DateUtils2;
import unnamed.LocalSettingHelper;
import unnamed.OrderFilter;
import net.selderix.mcxd.bean.Plugin;

public class DrawerMenuAdapter extends BaseAdapter {
    /**
     * This is the adapter's own list, filled by setSections. getView, refresh and
     * buildFilterSummary all read it, and syncVipSection inserts into it or removes from it at
     * index 1.
     */
    private List<Section> sections;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set to true when a sublist click or a confirmed date range changes a selection; only
     * setDataChanged clears it.
     */
    private boolean dataChanged;
    /**
     * Maps tag ids to tags and is rebuilt each time the type-5 row is drawn. OptionAdapter2 reads
     * it to label tag options, and the click listener reads it to turn a chosen id back into a
     * Tag.
     */
    private Map<Integer, Tag> tagMap;
    /**
     * Created by ensureDatePicker on first use and reused after that.
     */
    private DatePickerDialog datePicker;

    @Override
    public Object getItem(int i) {
        return getSectionAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public List<Section> getSections() {
        return sections;
    }

    /**
     * Scans in list order and returns the first section of that type, or null when none matches.
     */
    public Section getSectionByType(int sectionType) {
        for (Section each : sections) {
            if (each.getSectionType() == sectionType) {
                return each;
            }
        }
        return null;
    }

    @SuppressLint("WrongConstant")
    public DrawerMenuAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        sections = new ArrayList<>();
    }

    /**
     * Copies the given entries into the existing list, so the list object held by this adapter
     * never changes; passing null throws from addAll.
     */
    public void setSections(List<Section> sections) {
        this.sections.clear();
        this.sections.addAll(sections);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    public Section getSectionAt(int i) {
        return sections.get(i);
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view is ignored, so each holder
        // and listener belongs to this new row only.
        view = inflater.inflate(R.layout.row_sub, viewGroup, false);
        ExpandHolder holder = new ExpandHolder(view);
        Section section = getSectionAt(position);

        String sectionName = "";
        switch (section.getSectionType()) {
            case 1: {
                holder.ic.setImageResource(R.drawable.ic_calandar);
                sectionName = section.getDateName();

                // Options are every date code except the selected one; for example, selected 2
                // gives [0, 1, 3, 4, 5].
                int selected = section.getSelectDate();
                int arrays[] = new int[]{0, 1, 2, 3, 4, 5};

                final List<Integer> options = new ArrayList<>();
                for (int i : arrays) {
                    if (selected != i) options.add(i);
                }
                // The adapter and the listener below share the same options list, so edits the
                // listener makes show up after notifyDataSetChanged.
                holder.listView.setAdapter(new OptionAdapter2(section, options));
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int subPos, long id) {
                        // Code 5 opens the range picker and puts off the swap until a range is
                        // confirmed; if no range is picked, the selection and options stay as they
                        // were.
                        if (options.get(subPos) == 5) {
                            applyDefaultDateRange();

                            // The listener is set again on each click, so it captures this row's
                            // holder, section and subPos.
                            datePicker.setListener(new DatePickerDialog.DateSelectListener() {
                                @Override
                                public void onDateSelected(DateRange date) {
                                    Date first = date.getStartDate();
                                    Date second = date.getEndDate();
                                    // Both ends are stored as year-month-day strings, which
                                    // applyDefaultDateRange later parses with yyyy-MM-dd to seed
                                    // the picker.
                                    section.setSday(String.format("%s-%s-%s", DateUtils2.getYear(first), DateUtils2.getMonth(first), DateUtils2.getDayOfMonth(first)));
                                    section.setEday(String.format("%s-%s-%s", DateUtils2.getYear(second), DateUtils2.getMonth(second), DateUtils2.getDayOfMonth(second)));
                                    // The picked code leaves options, the old selection joins it,
                                    // and sorting follows below. For example, selected 2 with
                                    // options [0, 1, 3, 4, 5] and a tap at index 4 (code 5) gives
                                    // selection 5, then options [0, 1, 3, 4, 2], sorted to [0, 1,
                                    // 2, 3, 4].
                                    Integer selected = options.remove(subPos);
                                    Integer old = section.getSelectDate();
                                    section.setSelectDate(selected);
                                    options.add(old);

                                    holder.title.setText(section.getDateName());
                                    holder.row.collapse();
                                    Collections.sort(options);
                                    BaseAdapter adapter = (BaseAdapter) holder.listView.getAdapter();

                                    datePicker.dismiss();
                                    adapter.notifyDataSetChanged();
                                    dataChanged = true;
                                }
                            });

                            datePicker.show();

                        } else {
                            // This is the same swap as in the range listener, done at once for the
                            // fixed date codes.
                            Integer selected = options.remove(subPos);
                            Integer old = section.getSelectDate();
                            section.setSelectDate(selected);
                            options.add(old);

                            holder.title.setText(section.getDateName());
                            holder.row.collapse();
                            Collections.sort(options);
                            BaseAdapter adapter = (BaseAdapter) holder.listView.getAdapter();
                            adapter.notifyDataSetChanged();
                            dataChanged = true;
                        }
                    }
                });
                break;
            }
            case 2: {
                holder.ic.setImageResource(R.drawable.ic_order_category);
                sectionName = section.getOrderTypeName();

                int selected = section.getSelectOrderType();
                final List<Integer> options = new ArrayList<>();
                // When sale prices can be viewed, codes are offered in this array's order, without
                // the current one and each gated by a config or plugin check. Otherwise only 2 and
                // 7 are offered.
                if (DataManager.getInstance().getConfig().getViewSalePriceEnable()) {
                    int
                            arrays[] = new int[]{0, 8, 9, 1, 10, 13, 14, 12, 2, 7, 5, 4, 6, 11, 3};

                    for (int i : arrays) {
                        if (selected == i)
                            continue;
                        // Codes 2 and 7 need purchasing enabled. Code 5 also needs pre-buy, 4
                        // needs transfer-order authority plus more than one warehouse, 6 needs
                        // inventory authority and stock viewing, and 12 needs pre-sell.
                        if (i == 2 || i == 7) {
                            if (DataManager.getInstance().getConfig().getPurchaseEnable())
                                options.add(i);
                        } else if (i == 4) {
                            if (DataManager.getInstance().getConfig().getOrderAuthority().getTransferOrderEnable() && AppSettingsStore.INSTANCE.isMoreWareHouse()) {
                                options.add(i);
                            }
                        } else if (i == 12) {
                            if (DataManager.getInstance().isPreSellEnabled()) {
                                options.add(i);
                            }
                        } else if (i == 5) {
                            if (DataManager.getInstance().isPreBuyEnabled() && DataManager.getInstance().getConfig().getPurchaseEnable())
                                options.add(i);
                        } else if (i == 6) {
                            if (DataManager.getInstance().getConfig().getOrderAuthority().getInventoryOrderEnable() && DataManager.getInstance().getConfig().getViewStockEnable()) {
                                options.add(i);
                            }
                        } else if (i != 8 && i != 9) {
                            if (i == 13) {
                                if (DataManager.getInstance().isPluginActive(Plugin.ID_SUPPLY_ENABLE) && !DataManager.getInstance().isRetailAddDocTypeSix()) {
                                    options.add(13);
                                }
                            } else if (i == 14) {
                                if (DataManager.getInstance().isPluginActive(Plugin.ID_SUPPLY_ENABLE) && DataManager.getInstance().isRetailAddDocTypeSix()) {
                                    options.add(14);
                                }
                            } else if (i == 10) {
                                if (DataManager.getInstance().isPluginActive(Plugin.ID_SUPPLY_ENABLE)) {
                                    options.add(i);
                                }
                            } else if (i == 11) {
                                if (DataManager.getInstance().getConfig().isAllowClientCash()) {
                                    options.add(i);
                                }
                            } else {
                                options.add(i);
                            }
                        } else if (DataManager.getInstance().isPluginActive(Plugin.ID_RETAIL_ENABLE)) {
                            options.add(i);
                        }
                    }
                } else {
                    int
                            arrays[] = new int[]{2, 7};

                    // isReset stays true only when the selection is neither 2 nor 7. For example,
                    // selected 0 gives options [2, 7]; the section is reset to 2 and a redraw is
                    // requested, and the next pass sees selection 2 and offers [7].
                    boolean isReset = true;
                    for (int i : arrays) {
                        if (selected == i) {
                            isReset = false;
                            continue;
                        }
                        options.add(i);
                    }
                    if (isReset) {
                        sections.get(position).setSelectOrderType(2);
                        notifyDataSetChanged();
                    }
                }
                holder.listView.setAdapter(new OptionAdapter2(section, options));
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int subPos, long id) {
                        Integer selected = options.remove(subPos);
                        Integer old = section.getSelectOrderType();
                        section.setSelectOrderType(selected);
                        options.add(old);

                        holder.title.setText(section.getOrderTypeName());
                        holder.row.collapse();
                        // After the first pick the list is sorted by number, so the array's
                        // display order from the build step is lost.
                        Collections.sort(options);
                        BaseAdapter adapter = (BaseAdapter) holder.listView.getAdapter();
                        adapter.notifyDataSetChanged();
                        dataChanged = true;
                    }
                });
                break;
            }
            case 3: {
                holder.ic.setImageResource(R.drawable.ic_carry);
                sectionName = section.getShippingTypeName();

                int selected = section.getSelectShippingType();
                // For example, selected 0 gives options [1, 2, 3]. The click listener swaps and
                // sorts as in the date section.
                int arrays[] = new int[]{1, 2, 3, 0};

                final List<Integer> options = new ArrayList<>();
                for (int i : arrays) {
                    if (selected != i)
                        options.add(i);
                }
                holder.listView.setAdapter(new OptionAdapter2(section, options));
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int subPos, long id) {
                        Integer selected = options.remove(subPos);
                        Integer old = section.getSelectShippingType();
                        section.setSelectShippingType(selected);
                        options.add(old);

                        holder.title.setText(section.getShippingTypeName());
                        holder.row.collapse();
                        Collections.sort(options);
                        BaseAdapter adapter = (BaseAdapter) holder.listView.getAdapter();
                        adapter.notifyDataSetChanged();
                        dataChanged = true;
                    }
                });
                break;
            }
            case 4: {
                holder.ic.setImageResource(R.drawable.ic_setting_payment);
                sectionName = section.getPaymentTypeName();

                int selected = section.getSelectPaymentType();
                // Payment codes are listed in this order until the first pick sorts them; selected
                // 3 gives [1, 2, 0].
                int arrays[] = new int[]{1, 3, 2, 0};

                final List<Integer> options = new ArrayList<>();
                for (int i : arrays) {
                    if (selected != i)
                        options.add(i);
                }
                holder.listView.setAdapter(new OptionAdapter2(section, options));
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int subPos, long id) {
                        Integer selected = options.remove(subPos);
                        Integer old = section.getSelectPaymentType();
                        section.setSelectPaymentType(selected);
                        options.add(old);

                        holder.title.setText(section.getPaymentTypeName());
                        holder.row.collapse();
                        Collections.sort(options);
                        BaseAdapter adapter = (BaseAdapter) holder.listView.getAdapter();
                        adapter.notifyDataSetChanged();
                        dataChanged = true;
                    }
                });
                break;
            }
            case 5: {
                holder.ic.setImageResource(R.drawable.ic_premission_tag);
                // Converts 8 dp to pixels and drops the fraction; at density 2.5 this is 20 px on
                // each side.
                int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
                holder.ic.setPadding(padding, padding, padding, padding);
                Tag selectedTag = section.getSelectTag();
                holder.ic.setBackgroundResource(selectedTag.getColor());
                sectionName = selectedTag.getDesc();
                // The selected tag is appended to the tags DataManager returns. When its id is not
                // 0, an id-0 entry labelled with R.string.all is put first, so the "all" choice
                // can be picked again.
                List<Tag> list = DataManager.getInstance().getTags();
                list.add(selectedTag);
                if (selectedTag.getId() != 0) {
                    list.add(0, new Tag(0, getStringById(R.string.all)));
                }
                tagMap = new HashMap<>(list.size() + 1);

                int size = list.size();
                List<Integer> atags = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    Tag tag = list.get(i);

                    // Tags with an empty description are left out of both tagMap and the options.
                    if (TextUtils.isEmpty(tag.getDesc())) {
                        continue;
                    }

                    tagMap.put(tag.getId(), tag);
                    atags.add(tag.getId());
                }
                Integer[] tagICArray = atags.toArray(new Integer[atags.size()]);

                final List<Integer> options = new ArrayList<>();
                // Options here are tag ids, not positions, and the selected id is left out.
                for (int i : tagICArray) {
                    if (selectedTag.getId() != i)
                        options.add(i);
                }
                holder.listView.setAdapter(new OptionAdapter2(section, options));
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int subPos, long id) {
                        Integer selected = options.remove(subPos);
                        Integer old = section.getSelectTag().getId();
                        // The chosen id is turned back into a Tag through tagMap, which must still
                        // hold that id from this render.
                        section.setSelectTag(tagMap.get(selected));
                        options.add(old);

                        holder.title.setText(section.getSelectTag().getDesc());
                        holder.ic.setBackgroundResource(section.getSelectTag().getColor());
                        holder.row.collapse();
                        Collections.sort(options);
                        BaseAdapter adapter = (BaseAdapter) holder.listView.getAdapter();
                        adapter.notifyDataSetChanged();
                        dataChanged = true;
                    }
                });
                break;
            }
            case 6: {
                holder.ic.setImageResource(R.drawable.ic_setting_sort_status);
                sectionName = section.getOrderStatusTypeName();

                int selected = section.getSelectOrderStatusType();
                // For example, selected 1 leaves [0], and choosing it swaps the list back to [1].
                int arrays[] = new int[]{1, 0};

                final List<Integer> options = new ArrayList<>();
                for (int i : arrays) {
                    if (selected != i) {
                        options.add(i);
                    }
                }
                holder.listView.setAdapter(new OptionAdapter2(section, options));
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int subPos, long id) {
                        Integer selected = options.remove(subPos);
                        Integer old = section.getSelectOrderStatusType();
                        section.setSelectOrderStatusType(selected);
                        options.add(old);

                        holder.title.setText(section.getOrderStatusTypeName());
                        holder.row.collapse();
                        Collections.sort(options);
                        BaseAdapter adapter = (BaseAdapter) holder.listView.getAdapter();
                        adapter.notifyDataSetChanged();
                        dataChanged = true;
                    }
                });
                break;
            }
            case 7: {
                holder.ic.setImageResource(R.drawable.ic_customers_levels);
                sectionName = section.getVipTypeName();

                int selected = section.getSelectVip();
                // For example, selected 0 gives [1, 2, 3, 4], the same order the sort would
                // produce.
                int arrays[] = new int[]{1, 2, 3, 4, 0};

                final List<Integer> options = new ArrayList<>();
                for (int i : arrays) {
                    if (selected != i) {
                        options.add(i);
                    }
                }
                holder.listView.setAdapter(new OptionAdapter2(section, options));
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int subPos, long id) {
                        Integer selected = options.remove(subPos);
                        Integer old = section.getSelectVip();
                        section.setSelectVip(selected);
                        options.add(old);

                        holder.title.setText(section.getVipTypeName());
                        holder.row.collapse();
                        Collections.sort(options);
                        BaseAdapter adapter = (BaseAdapter) holder.listView.getAdapter();
                        adapter.notifyDataSetChanged();
                        dataChanged = true;
                    }
                });
                break;
            }
        }

        // For a section type that no case handles, the title stays empty and the row gets no icon
        // or sublist.
        holder.title.setText(sectionName);
        return view;
    }

    /**
     * Seeds the picker with the date section's stored start and end. If there is no date section
     * it just returns, and any parse or null failure is swallowed, so the picker keeps whatever
     * range it had.
     */
    private void applyDefaultDateRange() {
        ensureDatePicker();
        try {
            Section daySection = getSectionByType(1);
            if (daySection == null) return;

            String sDate = daySection.getSday(); //开始时间
            String eDate = daySection.getEday();  //结束时间

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date sday = format.parse(sDate);
            Date eday = format.parse(eDate);

            DateRange property = new DateRange(sday, eday);
            datePicker.setProperty(property);
        } catch (Exception e) {
        }
    }

    /**
     * The exceed tip text is set only once, when the dialog is created.
     */
    private void ensureDatePicker() {
        if (datePicker == null) {
            datePicker = new DatePickerDialog(context);
            String timeOutTips = context.getString(R.string.custom_select_date_range);
            datePicker.setExceedTip(timeOutTips);
        }
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    /**
     * The date label comes first with no dash, and each later part is prefixed with "-" in the
     * order of sections. The order type is always added. Vip, shipping, payment, tag and status
     * are added only when their selection is non-zero, and vip also needs isPlugin135Or188Enabled.
     * For example, date "A", order type "B", shipping 0 and payment 3 give "A-B-" followed by the
     * payment name.
     */
    public String buildFilterSummary() {
        String condition = "";
        for (Section section : sections) {
            if (section.getSectionType() == 1) {
                condition += Section.getSimpleDateTypeName(section.getSelectDate());
            } else if (section.getSectionType() == 7 && section.getSelectVip() != 0 && DataManager.getInstance().isPlugin135Or188Enabled()) {
                condition += "-" + Section.getVipName(section.getSelectVip());
            } else if (section.getSectionType() == 2) {
                condition += "-" + Section.getSimpleOrderTypeName(Section.ConvertToReal(section.getSelectOrderType()), section.getSelectOrderType());
            } else if (section.getSectionType() == 3 && section.getSelectShippingType() != 0) {
                condition += "-" + Section.getSimpleShippingStatusName(section.getSelectShippingType());
            } else if (section.getSectionType() == 4 && section.getSelectPaymentType() != 0) {
                condition += "-" + Section.getSimplePaymentTypeName(section.getSelectPaymentType());
            } else if (section.getSectionType() == 5 && section.getSelectTag().getId() != 0) {
                condition += "-" + section.getSelectTag().getDesc();
            } else if (section.getSectionType() == 6 && section.getSelectOrderStatusType() != 0) {
                condition += "-" + Section.getSimpleOrderStatusTypeName(section.getSelectOrderStatusType());
            }
        }
        return condition;
    }

    /**
     * Reads the order-type section and does nothing when there is none. Runs only when sale prices
     * are visible and plugin 192 is off.
     */
    public void clearInvalidOrderType() {
        if (DataManager.getInstance().getConfig().getViewSalePriceEnable() && !DataManager.getInstance().isPluginActive(Plugin.ID_RETAIL_ENABLE)) {
            Section orderType = getSectionByType(2);
            if (orderType != null) {
                if (orderType.getSelectOrderType() == 311) orderType.setSelectOrderType(0);
            }
        }
    }

    /**
     * Runs syncVipSection before clearInvalidOrderType; neither one notifies the list.
     */
    public void refresh() {
        syncVipSection();
        clearInvalidOrderType();
    }

    /**
     * Adds or removes the vip section (type 7) so that it is present exactly when
     * isPlugin135Or188Enabled is true.
     */
    @SuppressLint("WrongConstant")
    private void syncVipSection() {
        boolean found = false;
        for(Section section: sections) {
            if(section.getSectionType() == 7) {
                found = true;
                break;
            }
        }

        // Inserting at index 1 needs at least one section to be present already. Removal drops
        // whatever sits at index 1, which is where insertion puts the vip section.
        if(DataManager.getInstance().isPlugin135Or188Enabled()) {
            if (!found) {
                OrderFilter emptyFilter = new OrderFilter();
                Section section = emptyFilter.getVipSection();
                // The new section's choice is taken from LocalSettingHelper instead of the empty
                // filter's default.
                section.setSelectVip(LocalSettingHelper.INSTANCE.getOrderVipFilter());
                sections.add(1, section);
            }
        } else if(found) {
            sections.remove(1);
        }
    }

    /**
     * Holds the views of one option row; OptionAdapter2 keeps it in the view tag and reuses it.
     */
    static class MenuHolder {
        @BindView(R.id.item)
        View tagMark;
        @BindView(R.id.text)
        TextView textView;

        MenuHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Lists a section's other choices. It holds the same options list that the row's click
     * listener edits, so a notifyDataSetChanged after each swap is enough to update it.
     */
    class OptionAdapter2 extends BaseAdapter {
        List<Integer> options;
        Section section;

        @Override
        public Object getItem(int i) {
            return getOption(i);
        }

        public OptionAdapter2(Section section, List<Integer> options) {
            this.options = options;
            this.section = section;
        }

        @Override
        public int getCount() {
            return options.size();
        }

        public Integer getOption(int i) {
            return options.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses rows through the tag holder. Labels come from the Section name helper that
         * matches the section type, and tag rows also take their marker color from tagMap.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MenuHolder holder = null;
            if(view == null) {
                view = inflater.inflate(R.layout.row_sub_menu, viewGroup, false);
                holder = new MenuHolder(view);
                holder.textView = view.findViewById(R.id.text);
                holder.tagMark = view.findViewById(R.id.item);
                view.setTag(holder);
            } else {
                holder = (MenuHolder) view.getTag();
            }

            switch (section.getSectionType()) {
                case 7:
                    holder.textView.setText(Section.getVipName(getOption(i)));
                    break;
                case 1:
                    holder.textView.setText(Section.getDateTypeName(getOption(i)));
                    break;
                case 2:
                    holder.textView.setText(getOptionLabel(i));
                    break;
                case 6:
                    holder.textView.setText(Section.getOrderStatusTypeName(getOption(i)));
                    break;
                case 3:
                    holder.textView.setText(Section.getShippingStatusName(getOption(i)));
                    break;
                case 4:
                    holder.textView.setText(Section.getPaymentTypeName(getOption(i)));
                    break;
                case 5:
                    // Looks up the tag stored while the type-5 row was drawn; the option ids came
                    // from that same pass.
                    Tag tag = tagMap.get(getOption(i));
                    holder.textView.setText(tag.getDesc());
                    holder.tagMark.setBackgroundResource(tag.getColor());
                    break;
            }
            return view;
        }

        /**
         * Codes 0, 5, 9 and 12 get their own labels. Code 0 shows two type names joined by "+"
         * when the retail plugin is on. Every other code goes through Section.ConvertToReal to
         * Order.getTypeName.
         */
        private String getOptionLabel(int index) {
            switch (getOption(index)) {
                case 0:
                    return DataManager.getInstance().isPluginActive(Plugin.ID_RETAIL_ENABLE) ? Order.getTypeName(20) + "+" + Order.getTypeName(1) : Order.getTypeName(Section.ConvertToReal(getOption(index)));
                case 5:
                    return getStringById(R.string.order_type_advance_full);
                case 9:
                    return Order.getTypeName(1);
                case 12:
                    return getStringById(R.string.order_type_pre_sale);
                default:
                    return Order.getTypeName(Section.ConvertToReal(getOption(index)));
            }
        }
    }

    private String getStringById(@StringRes int res) {
        return context.getResources().getString(res);
    }

    /**
     * Holds the views of a section row; ButterKnife fills it through the generated ExpandHolder
     * binding.
     */
    static class ExpandHolder {
        @BindView(R.id.row)
        ExpandableLayoutItem row;
        @BindView(R.id.ic)
        ImageView ic;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.sublist)
        WithoutScrollListView listView;

        ExpandHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
