/*
 * Scores a ZXing ByteMatrix in which 1 counts as a dark cell and 0 as light. Four independent
 * static scorers cover runs, 2x2 blocks, finder-like runs and dark/light balance, and callers
 * combine the values themselves. isMaskPatternSet is separate: it tells, for a mask index and a
 * coordinate pair, whether that mask's condition holds. Every scorer reads the matrix only through
 * getArray, getWidth and getHeight and never changes it.
 */
package unnamed;

import com.google.zxing.qrcode.encoder.ByteMatrix;

/** Evaluates masks against the four QR Code penalty rules. */
final class QrMaskEvaluator {

  /** Sums the rule-1 run penalties across both rows and columns. */
  static int calculateTotalPenalty(ByteMatrix matrix) {
    return countRunPenalty(matrix, true) + countRunPenalty(matrix, false);
  }

  /** Counts 2x2 blocks of identical cells and weights them by 3. */
  static int countBlockPenalty(ByteMatrix matrix) {
    byte[][] array = matrix.getArray();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int total = 0;

    // Blocks overlap, so a 3x3 area of one value counts 4 blocks, 12 points; a matrix one cell
    // wide or high scores 0.
    for (int row = 0; row < height - 1; row++) {
      for (int col = 0; col < width - 1; col++) {
        int value = array[row][col];
        if (value == array[row][col + 1] && value == array[row + 1][col]
            && value == array[row + 1][col + 1]) {
          total++;
        }
      }
    }

    return total * 3;
  }

  /** Detects finder-like 1:1:3:1:1 runs with a light margin in rows and columns. */
  static int countFinderPatternPenalty(ByteMatrix matrix) {
    byte[][] array = matrix.getArray();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int total = 0;

    for (int row = 0; row < height; row++) {
      for (int col = 0; col < width; col++) {
        byte[] rowArray = array[row];
        // The bounds check comes first so the seven-cell reads stay inside the row.
        if (col + 6 < width
            && rowArray[col] == 1
            && rowArray[col + 1] == 0
            && rowArray[col + 2] == 1
            && rowArray[col + 3] == 1
            && rowArray[col + 4] == 1
            && rowArray[col + 5] == 0
            && rowArray[col + 6] == 1
            && (isRowRangeClear(rowArray, col - 4, col)
            || isRowRangeClear(rowArray, col + 7, col + 11))) {
          total++;
        }

        if (row + 6 < height
            && array[row][col] == 1
            && array[row + 1][col] == 0
            && array[row + 2][col] == 1
            && array[row + 3][col] == 1
            && array[row + 4][col] == 1
            && array[row + 5][col] == 0
            && array[row + 6][col] == 1
            && (isColumnRangeClear(array, col, row - 4, row)
            || isColumnRangeClear(array, col, row + 7, row + 11))) {
          total++;
        }
      }
    }

    // Each match, row or column, adds 40.
    return total * 40;
  }

  private static boolean isRowRangeClear(byte[] rowArray, int fromInclusive, int toExclusive) {
    // An empty range after clamping returns true, so cells outside the matrix behave as light.
    for (int index = Math.max(fromInclusive, 0), limit = Math.min(toExclusive, rowArray.length);
         index < limit;
         index++) {
      if (rowArray[index] == 1) {
        return false;
      }
    }
    return true;
  }

  private static boolean isColumnRangeClear(
      byte[][] array, int column, int fromInclusive, int toExclusive) {
    for (int index = Math.max(fromInclusive, 0), limit = Math.min(toExclusive, array.length);
         index < limit;
         index++) {
      if (array[index][column] == 1) {
        return false;
      }
    }
    return true;
  }

  /** Measures bit balance using the rule-4 percentage formula. */
  static int countBalancePenalty(ByteMatrix matrix) {
    byte[][] array = matrix.getArray();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int dark = 0;

    for (int row = 0; row < height; row++) {
      byte[] rowArray = array[row];
      for (int col = 0; col < width; col++) {
        if (rowArray[col] == 1) {
          dark++;
        }
      }
    }

    int total = matrix.getHeight() * matrix.getWidth();
    // 2*dark - total is the imbalance; integer division then *10 moves the score in steps of 10.
    // For 441 cells with 250 dark: |500 - 441| * 10 / 441 = 1, giving 10. A matrix with no cells
    // divides by zero and throws ArithmeticException.
    return Math.abs((dark << 1) - total) * 10 / total * 10;
  }

  /** Evaluates one of the eight QR mask patterns. */
  static boolean isMaskPatternSet(int maskPattern, int x, int y) {
    int intermediate;

    // Each case reduces to an integer that is zero exactly when the mask applies, e.g. mask 0 at
    // x=1, y=2 gives 3 & 1 = 1, so false; mask 2 at x=3 gives 0, so true.
    switch (maskPattern) {
      case 0:
        intermediate = (y + x) & 1;
        break;
      case 1:
        intermediate = y & 1;
        break;
      case 2:
        intermediate = x % 3;
        break;
      case 3:
        intermediate = (y + x) % 3;
        break;
      case 4:
        intermediate = ((y / 2) + (x / 3)) & 1;
        break;
      case 5:
        intermediate = (y * x) % 3 + ((y * x) & 1);
        break;
      case 6:
        intermediate = ((((y * x) & 1) + (y * x) % 3) & 1);
        break;
      case 7:
        intermediate = (((y * x) % 3 + ((y + x) & 1)) & 1);
        break;
      default:
        // Only indices 0 to 7 are accepted.
        throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }

    return intermediate == 0;
  }

  private static int countRunPenalty(ByteMatrix matrix, boolean horizontal) {
    // horizontal scans each row across its columns; otherwise each column down its rows.
    int majorLimit = horizontal ? matrix.getHeight() : matrix.getWidth();
    int minorLimit = horizontal ? matrix.getWidth() : matrix.getHeight();
    byte[][] array = matrix.getArray();
    int total = 0;

    for (int major = 0; major < majorLimit; major++) {
      int run = 0;
      // -1 never equals a cell value, so the first cell always starts a new run.
      int previous = -1;

      for (int minor = 0; minor < minorLimit; minor++) {
        int value = horizontal ? array[major][minor] : array[minor][major];
        if (value == previous) {
          run++;
          continue;
        }

        if (run >= 5) {
          // A run of n cells with n >= 5 adds n - 2, e.g. 5 adds 3 and 7 adds 5.
          total += run - 5 + 3;
        }

        run = 1;
        previous = value;
      }

      // A run that reaches the end of the line is never closed by a change of value, so it is
      // scored here.
      if (run >= 5) {
        total += run - 5 + 3;
      }
    }

    return total;
  }
}
