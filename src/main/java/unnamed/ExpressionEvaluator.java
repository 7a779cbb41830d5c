/*
 * Evaluates in one left-to-right pass, keeping sum for finished terms and term for a running
 * product, so * binds tighter than + and -. Each number, with an optional leading sign, is read,
 * the operator after it is stored in op, and the stored op decides how the next number combines.
 */
package unnamed;

/**
 * Works out the keyboard's sums: numbers joined by +, - and *, multiplication first. A sign may
 * lead a number; an operator with nothing after it is ignored.
 */
public class ExpressionEvaluator {

    public static double evaluate(String expression) {
        double sum = 0;
        double term = 1;
        boolean pending = false;
        char op = '+';
        int i = 0;
        int length = expression.length();
        while (i < length) {
            int start = i;
            // The sign is kept in the number text, so "-3" parses as negative.
            if (expression.charAt(i) == '-' || expression.charAt(i) == '+') {
                i++;
            }
            while (i < length && (Character.isDigit(expression.charAt(i)) || expression.charAt(i) == '.')) {
                i++;
            }
            String number = expression.substring(start, i);
            // Stops at anything that is not a number, and what was summed so far is returned;
            // "1.2.3" passes this check and makes parseDouble throw.
            if (number.isEmpty() || number.equals("-") || number.equals("+") || number.equals(".")) {
                break;
            }
            double value = Double.parseDouble(number);
            // Trace "2-3*4": 2 is added to sum; 3 becomes -3 under '-' and stays pending before
            // '*'; then -3*4 = -12, so the result is 2 - 12 = -10.
            term = op == '*' ? term * value : value;
            if (op == '-') {
                term = -term;
            }
            pending = i < length && expression.charAt(i) == '*';
            if (!pending) {
                sum += term;
                term = 1;
            }
            if (i < length) {
                op = expression.charAt(i);
                i++;
            }
        }
        // A product left open by a trailing '*' is still added. For example, "2*" gives 2.
        return pending ? sum + term : sum;
    }
}
