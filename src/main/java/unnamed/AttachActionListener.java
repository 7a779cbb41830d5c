package unnamed;

/**
 * How the attached digital keyboard takes input: with the + - x = operator column or not, the
 * number type (1 decimal, 2 signed integer, 3 integer, 4 signed decimal) and the most digits
 * after the point (-1: no limit).
 */
public interface AttachActionListener {
    boolean isExpressionMode();

    int getNumberType();

    int getMaxDecimalLength();
}
