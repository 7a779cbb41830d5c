/*
 * Builds a colored SpannableString from the given text, treating null as empty. Every public
 * method feeds its keywords to mark, which colors each non-overlapping occurrence, optionally
 * ignoring case.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * 关键字高亮（改变文字颜色）
 */
public class HighlightUtils {

    /**
     * 把 text 里每处 keyword 标成 color，区分大小写
     */
    public static SpannableString highlight(String text, String keyword, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        mark(span, keyword, color, false);
        return span;
    }

    public static SpannableString highlightIgnoreCase(String text, String keyword, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        mark(span, keyword, color, true);
        return span;
    }

    /**
     * 整段用 color，其中 part 用 partColor
     */
    public static SpannableString highlightTwoColors(String text, String part, int color, int partColor) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // The whole text is colored first, and the part spans are added over it afterwards.
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mark(span, part, partColor, false);
        return span;
    }

    /**
     * 搜索结果的货号（第二行是别名 fakeName）。splitMatch 时查询词按空格拆开，每段分别高亮；
     * 不区分大小写。
     */
    public static SpannableString highlightLines(String text, String query, int color, String fakeName, boolean splitMatch) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(query)) {
            return span;
        }
        // With splitMatch, the query is trimmed and split on whitespace; otherwise the whole
        // query, spaces included, is one keyword. fakeName is not read.
        String[] words = splitMatch ? query.trim().split("\\s+") : new String[]{query};
        for (String word : words) {
            mark(span, word, color, true);
        }
        return span;
    }

    private static void mark(SpannableString span, String keyword, int color, boolean ignoreCase) {
        // An empty keyword would match at every index without advancing, so it is skipped.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String text = span.toString();
        if (ignoreCase) {
            // Both strings are lowercased the same way, and the indexes found are used on the
            // original text.
            text = text.toLowerCase(Locale.ROOT);
            keyword = keyword.toLowerCase(Locale.ROOT);
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching resumes after the match, so matches never overlap. For example, "aa" in
            // "aaa" colors only the first two letters.
            start = text.indexOf(keyword, start + keyword.length());
        }
    }
}
