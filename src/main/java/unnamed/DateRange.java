/*
 * Holds a start and end date with a code and priority; the two-argument constructor leaves code
 * and priority at 0.
 */
package unnamed;

import java.util.Date;

public class DateRange implements Cloneable {
    int code;

    private Date startDate;

    private Date endDate;

    private int priority;

    public DateRange(int code, Date startDate, Date endDate, int priority) {
        this.code = code;
        this.startDate = startDate;
        this.endDate = endDate;
        this.priority = priority;
    }

    /**
     * The Date references are stored as given, so later changes to those objects show through the
     * getters.
     */
    public DateRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return this.endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
