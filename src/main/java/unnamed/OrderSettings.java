package unnamed;

import net.selderix.mcxd.bean.Tag;
import net.selderix.mcxd.bean.response.AttachmentBean;
import net.selderix.mcxd.bean.response.ReductionRule;

import java.util.ArrayList;
import java.util.List;

/**
 * The per-order options kept as JSON in the order's SET column (OrderSetHelper writes them): the
 * whole-order discount rules, VAT, points, coupon, full reduction, staff link, attachments and
 * tags.
 */
public class OrderSettings {
    /** Promotion goods take part in the whole-order percent discount ("science" switch). */
    private boolean promotionParticipation;
    /** Sale (discounted) goods take part in the whole-order percent discount ("discount" switch). */
    private boolean saleParticipation;
    /** Promotion prices (price_5) are not applied. */
    private boolean ignorePromotion;
    /** VAT is added to the order. */
    private boolean orderTax;
    private boolean payPromotion;
    private boolean chooseInventoryRange;
    private boolean customerNameState;
    private int usePoint;
    private int discountReduction;
    private int retailType;
    private int customerType;
    private int customerMode;
    private int taxMode;
    /** "customerId;staffId" of the customer's linked staff. */
    private String linkStaff = "";
    private PromotionCoupon promotionCoupon;
    private ReductionRule reductionRule;
    private ArrayList<AttachmentBean> attachments = new ArrayList<>();
    private List<Tag> orderTags = new ArrayList<>();

    public boolean isPromotionParticipation() {
        return promotionParticipation;
    }

    public void setPromotionParticipation(boolean promotionParticipation) {
        this.promotionParticipation = promotionParticipation;
    }

    public boolean isScienceOn() {
        return promotionParticipation;
    }

    public boolean isPromotionDiscountVisible() {
        return promotionParticipation;
    }

    public boolean isPromotionIconEnabled() {
        return promotionParticipation;
    }

    public boolean isSaleParticipation() {
        return saleParticipation;
    }

    public void setSaleParticipation(boolean saleParticipation) {
        this.saleParticipation = saleParticipation;
    }

    public boolean isDiscountOn() {
        return saleParticipation;
    }

    public boolean isSaleDiscountVisible() {
        return saleParticipation;
    }

    public boolean isDiscountIconEnabled() {
        return saleParticipation;
    }

    public boolean isIgnorePrice5() {
        return ignorePromotion;
    }

    public void setIgnorePromotion(boolean ignorePromotion) {
        this.ignorePromotion = ignorePromotion;
    }

    /** Whether VAT is added to the order. */
    public boolean isEnabled() {
        return orderTax;
    }

    public void setOrderTax(boolean orderTax) {
        this.orderTax = orderTax;
    }

    public void setPayPromotion(boolean payPromotion) {
        this.payPromotion = payPromotion;
    }

    public void setChooseInventoryRange(boolean chooseInventoryRange) {
        this.chooseInventoryRange = chooseInventoryRange;
    }

    public void setCustomerNameState(boolean customerNameState) {
        this.customerNameState = customerNameState;
    }

    public int getPoint() {
        return usePoint;
    }

    public void setUsePoint(int usePoint) {
        this.usePoint = usePoint;
    }

    public void setDiscountReduction(int discountReduction) {
        this.discountReduction = discountReduction;
    }

    public int getRetailType() {
        return retailType;
    }

    public int getCustomerType() {
        return customerType;
    }

    public int getCustomerMode() {
        return customerMode;
    }

    /** The VAT number check of the cart's customer: 1 an active company, 0 otherwise. */
    public void setTaxMode(int taxMode) {
        this.taxMode = taxMode;
    }

    public String getCustomerStaffInfo() {
        return linkStaff;
    }

    public void setLinkStaff(String linkStaff) {
        this.linkStaff = linkStaff;
    }

    public PromotionCoupon getPromotionCoupon() {
        return promotionCoupon;
    }

    public PromotionCoupon getCoupon() {
        return promotionCoupon;
    }

    public void updatePromotionCoupon(PromotionCoupon coupon) {
        this.promotionCoupon = coupon;
    }

    public ReductionRule getReductionRule() {
        return reductionRule;
    }

    /** The full-reduction promotion the order takes part in. */
    public ReductionRule getPromotion() {
        return reductionRule;
    }

    public void updateReductionInfo(ReductionRule rule) {
        this.reductionRule = rule;
    }

    public ArrayList<AttachmentBean> getAttachments() {
        return attachments;
    }

    public List<AttachmentBean> getAttachmentList() {
        return attachments;
    }

    public List<AttachmentBean> getAttachmentData() {
        return attachments;
    }

    public String getAttachmentsJson() {
        return JsonHelper.getInstance().toJson(attachments);
    }

    public List<Tag> getTags() {
        return orderTags;
    }

    public List<Tag> getOrderTags() {
        return orderTags;
    }

    public List<Tag> getTagList() {
        return orderTags;
    }

    /** The tag ids joined with ",", as the order calls send them. */
    public String getTagString() {
        StringBuilder sb = new StringBuilder();
        for (Tag tag : orderTags) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(tag.getId());
        }
        return sb.toString();
    }

    public String getTagsJson() {
        return getTagString();
    }
}
