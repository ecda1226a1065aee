/*
 * Highlights the words of a search query inside translation or tafseer text by wrapping them in
 * HTML, then renders that HTML into a TextView. setTranslation and setTafseer pass text through
 * highlightSearchWords. That method picks the combined &/+ path or the single-query path, and each
 * path then chooses exact-word or partial matching. Every highlight helper returns a new string
 * that the next step rewrites further. Android N and later get a span with a yellow background and
 * red text, while older levels get a font colour chosen by theme. setHtmlText turns newlines into
 * breaks, parses the HTML and strips trailing whitespace.
 */
package com.alvifen.quranemajeedapp.org.alkitaab.data;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    /**
     * Compared case-insensitively with QueryDTO.getSearchSource; only the translation and tafseer
     * values lead to highlighting here.
     */
    public static final String SEARCH_SOURCE_QURAN = "quran";
    public static final String SEARCH_SOURCE_TAFSEER = "tafseer";
    public static final String SEARCH_SOURCE_TRANSLATION = "translation";
    /**
     * Separators inside a search query; a query containing & is split on & even if it also
     * contains +.
     */
    public static final String SEARCH_TYPE_OR = "+";
    public static final String SEARCH_TYPE_AND = "&";
    /**
     * Compared case-insensitively with the query's match setting; any value other than exact match
     * is handled as partial.
     */
    static final String SEARCH_MATCH_EXACT = "exact match";
    static final String SEARCH_MATCH_PARTIAL = "partial match";
    /**
     * Read once when the class loads, and used to pick span styling over font-colour markup.
     */
    private static final boolean ANDROID_VERSION_N_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    /**
     * Same path as setTafseer: the markup is added first so that the Html parsing in setHtmlText
     * renders it.
     */
    public static void setTranslation(Context context, QueryDTO queryDTO, String str, TextView textView) {
        str = highlightSearchWords(context, queryDTO, str);
        setHtmlText(textView, str);
    }

    public static void setTafseer(Context context, QueryDTO queryDTO, String str, TextView textView) {
        str = highlightSearchWords(context, queryDTO, str);
        setHtmlText(textView, str);
    }

    /**
     * Text from the quran source, or with no QueryDTO or no source, is returned unchanged.
     */
    private static String highlightSearchWords(Context context, QueryDTO queryDTO, String str) {

        if (queryDTO != null && queryDTO.getSearchSource() != null &&
                (SEARCH_SOURCE_TRANSLATION.equalsIgnoreCase(queryDTO.getSearchSource()) ||
                        SEARCH_SOURCE_TAFSEER.equalsIgnoreCase(queryDTO.getSearchSource()))) {
            String searchQuery = queryDTO.getSearchQuery();

            // Either separator sends the query to the combined path; otherwise the whole query,
            // spaces included, is one search term.
            if (searchQuery.contains(SEARCH_TYPE_AND) || searchQuery.contains(SEARCH_TYPE_OR)) {
                str = highlightSearchQueryWithAndOrCondition(context, str, searchQuery, queryDTO.getSearchMatch());
            }
            else {
                str = highlightSearchQuery(context, str, searchQuery, queryDTO.getSearchMatch());
            }
        }
        return str;
    }

    public static boolean isEmpty(String str) {
        return (str == null || "".equals(str));
    }

    public static String highlightSearchQueryWithAndOrCondition(Context context, String str, String searchQuery, String searchMatch) {

        if (searchQuery != null && searchMatch != null) {

            // & is tested first, so for "a+b&c" the terms are "a+b" and "c". Empty pieces, as from
            // "a&&b", are skipped, and each term is trimmed and applied to the text in turn.
            if (searchQuery.contains("&")) {
                String[] queryWords = searchQuery.split("&");
                for (String queryWord : queryWords) {
                    if (queryWord.trim().isEmpty()) {
                        continue;
                    }
                    if (SEARCH_MATCH_EXACT.equalsIgnoreCase(searchMatch)) {
                        str = highlightExactWord(context, str, queryWord.trim());
                    }
                    else {
                        str = highlightWordPartially(context, str, queryWord.trim());
                    }
                }
            }
            else if (searchQuery.contains("+")) {
                // + is a regex metacharacter, so it is escaped for split. A term is highlighted
                // only when the text contains it, compared case-sensitively.
                String[] queryWords = searchQuery.split("\\+");
                for (String queryWord : queryWords) {
                    if (!queryWord.trim().isEmpty() && str.contains(queryWord.trim())) {
                        if (SEARCH_MATCH_EXACT.equalsIgnoreCase(searchMatch)) {
                            str = highlightExactWord(context, str, queryWord.trim());
                        }
                        else {
                            str = highlightWordPartially(context, str, queryWord.trim());
                        }
                    }
                }
            }
        }
        return str;
    }

    public static String highlightSearchQuery(Context context, String str, String searchQuery, String searchMatch) {

        // With a null query or a null match setting the text comes back unchanged.
        if (searchQuery != null && searchMatch != null) {

                if (SEARCH_MATCH_EXACT.equalsIgnoreCase(searchMatch)) {
                    str = highlightExactWord(context, str, searchQuery);
                }
                else {
                    str = highlightWordPartially(context, str, searchQuery);
                }

        }
        return str;
    }

    /**
     * Marks whole-word occurrences in three passes: at the start of the text, between spaces, and
     * at the end. For "sabr is key" with the query "sabr", only the first pass matches.
     */
    private static String highlightExactWord(Context context, String str, String searchQuery) {

        // A leading word matches only when a space follows it. That space becomes &nbsp; so the
        // gap survives HTML rendering.
        if (str.startsWith(searchQuery + " ")) {
            if (ANDROID_VERSION_N_OR_LATER) {
                str = str.replaceFirst(Pattern.quote(searchQuery + " "), Matcher.quoteReplacement(
                        "<b><span style=\"background-color:#FFFF00; color:red;\">"
                                + searchQuery.trim() + "</span></b>&nbsp;"));
            }
            else {
                String color = "red";
                // Before Android N the colour depends on the theme: red normally, and yellow when
                // Settings.Theme.isDarkTheme is true.
                if (Settings.Theme.isDarkTheme(context)) {
                    color = "#FFFF00";
                }
                str = str.replaceFirst(Pattern.quote(searchQuery + " "), Matcher.quoteReplacement(
                        "<b><font color='" + color + "'>"
                                + searchQuery.trim() + "</font></b>&nbsp;"));
            }
        }
        /**
         * To find exact words in between rest of the sentences
         */
        str = formatExactHighlight(context, str, " " + searchQuery + " ");
        // For "be patient sabr", the last 5 characters, " sabr", are cut off and replaced by the
        // formatted " sabr", which becomes &nbsp; plus the bold word plus &nbsp;.
        if (str.endsWith(" " + searchQuery)) {
            /**
             * To find the last exact word
             */
            str = str.substring(0, str.length() - searchQuery.length() - 1)
                    + formatExactHighlight(context, " " + searchQuery, " " + searchQuery);
        }
        return str;

    }

    /**
     * Whole words between spaces are bolded first. Then every remaining occurrence, even inside a
     * word, is wrapped, with $0 reinserting the matched text. The query is taken as plain text,
     * and what lies inside tags or &nbsp; is left as it is.
     */
    private static String highlightWordPartially(Context context, String str, String searchQuery) {

        if (ANDROID_VERSION_N_OR_LATER) {
            str = str.replace(" " + searchQuery + " ",
                    "&nbsp;<b><span style=\"background-color:#FFFF00; color:red;\">"
                            + searchQuery + "</span></b>&nbsp;");
            // This second pass rescans the text, so a query such as "ab" also gets wrapped inside
            // "cab".
            return replaceOutsideTags(str, searchQuery,
                    "<span style=\"background-color:#FFFF00; color:red;\">$0</span>");
        }
        String color = "red";
        if (Settings.Theme.isDarkTheme(context)) {
            color = "#FFFF00";
        }
        str = str.replace(" " + searchQuery + " ",
                "&nbsp;<b><font color='" + color + "'>"
                        + searchQuery + "</font></b>&nbsp;");
        return replaceOutsideTags(str, searchQuery,
                "<font color='" + color + "'>$0</font>");

    }

    /**
     * searchQuery carries its surrounding spaces. They become &nbsp; around the bold word, and
     * trim keeps them out of the word itself.
     */
    private static String formatExactHighlight(Context context, String str, String searchQuery) {

        if (ANDROID_VERSION_N_OR_LATER) {
            return str.replace(searchQuery,
                    "&nbsp;<b><span style=\"background-color:#FFFF00; color:red;\">"
                            + searchQuery.trim() + "</span></b>&nbsp;");
        }
        String color = "red";
        if (Settings.Theme.isDarkTheme(context)) {
            color = "#FFFF00";
        }
        return str.replace(searchQuery,
                "&nbsp;<b><font color='" + color + "'>"
                        + searchQuery.trim() + "</font></b>&nbsp;");
    }

    /**
     * At each position the alternation tries a tag or &nbsp; first. Such a match sets group 1 and
     * is written back unchanged through $1, so the query is replaced only in plain text. In
     * "<b>x</b>" with the query "b", both tags are kept whole.
     */
    private static String replaceOutsideTags(String str, String searchQuery, String replacement) {

        Matcher matcher = Pattern.compile("(<[^>]*>|&nbsp;)|" + Pattern.quote(searchQuery)).matcher(str);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(result, matcher.group(1) != null ? "$1" : replacement);
        }
        return matcher.appendTail(result).toString();
    }

    public static void setHtmlText(TextView textView, String str) {

        if (str == null) {
            str = "";
        }
        else {
            // Both real newlines and the two-character sequence backslash-n become <br/>, since
            // HTML parsing would otherwise collapse them into spaces.
            str = str.replace("\n", "<br/>").replace("\\n", "<br/>");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_COMPACT needs API level N; older levels use the single-argument
            // fromHtml.
            textView.setText(trimTrailingWhitespace(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT)));
        }
        else {
            textView.setText(trimTrailingWhitespace(Html.fromHtml(str)));
        }
    }

    /**
     * Walks back from the end past whitespace. For "ab \n", i stops at 1 and "ab" is returned; an
     * all-whitespace input returns an empty sequence.
     */
    private static CharSequence trimTrailingWhitespace(CharSequence source) {

        if (source == null) {
            return "";
        }
        int i = source.length();
        // loop back to the first non-whitespace character
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        return source.subSequence(0, i + 1);
    }

}
