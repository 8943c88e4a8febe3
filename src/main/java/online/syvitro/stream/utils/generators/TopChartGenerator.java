package online.syvitro.stream.utils.generators;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;

import online.syvitro.stream.R;

/**
 * Builds a comma-separated playlist id string and a title array for a locale. Entry i of the title
 * array names the chart at position i of the id string.
 */
public class TopChartGenerator implements TopChartConstants {

    private static final String SEPARATOR = ",";

    private String resultIds;

    private String[] resultTitles;

    /**
     * Both maps are keyed by Locale.toString(), such as "en_US". A locale without a country, such
     * as "en", gives "en" and matches no key.
     */
    private HashMap<String, String> playlistIds = new HashMap<>();
    private HashMap<String, String> titles = new HashMap<>();

    /**
     * Titles are read from string resources, so their text follows the app's resource language
     * while the keys stay fixed.
     */
    public TopChartGenerator(Context context) {
        put("en_US", "PLFgquLnL59alCl_2TQvOiD5Vgm1hCaGSI", context.getResources().getString(R.string.top_chart_usa));
        put("en_GB", "PLFgquLnL59amEA53mO3KiIJRSNAzO-PRZ", context.getResources().getString(R.string.top_chart_uk));
        put("pt_BR", "PLFgquLnL59amgHJoypBNANk_038__LaXM", context.getResources().getString(R.string.top_chart_brazil));
        put("ko_KR", "PLFgquLnL59alGJcdc0BEZJb2p7IgkL0Oe", context.getResources().getString(R.string.top_chart_south_korea));
        put("ru_RU", "PLFgquLnL59an-oQxF1-GKCJ-0eWXYkOoH", context.getResources().getString(R.string.top_chart_russia));
        put("hi_IN", "PLFgquLnL59alF0GjxEs0V_XFCe7LM3ReH", context.getResources().getString(R.string.top_chart_india));
        put("es_MX", "PLFgquLnL59alW2NIFZN8aD00TCJflQb7J", context.getResources().getString(R.string.top_chart_mexico));
        put("th_TH", "PLFgquLnL59anecQ1woaImBSMJDwfrYjmz", context.getResources().getString(R.string.top_chart_thailand));
        put("es_PE", "PLFgquLnL59alULSCnodq_UkC8ieIejdF7", context.getResources().getString(R.string.top_chart_peru));
        put("tr_TR", "PLFgquLnL59an-05S-d-D1md6qdfjC0GOO", context.getResources().getString(R.string.top_chart_turkey));
        put("es_AR", "PLFgquLnL59amyKLSulnqkHkLf-GZRVmtN", context.getResources().getString(R.string.top_chart_argentina));
        put("en_PH", "PLFgquLnL59anCXm7LbIFMGJVvervbfw_k", context.getResources().getString(R.string.top_chart_philippines));
        put("es_CO", "PLFgquLnL59aln6fDgijqUXioabr73nlSz", context.getResources().getString(R.string.top_chart_colombia));
        put("en_PK", "PLFgquLnL59am-L9YIrwrGCc7L-10Ff3vZ", context.getResources().getString(R.string.top_chart_pakistan));
        put("id_ID", "PLFgquLnL59alQ4PrI-9tZyl0Z8Bqp-RE7", context.getResources().getString(R.string.top_chart_indonesia));
        // Android's Locale keeps the legacy code "in" for Indonesian, so its toString is "in_ID".
        put("in_ID", "PLFgquLnL59alQ4PrI-9tZyl0Z8Bqp-RE7", context.getResources().getString(R.string.top_chart_indonesia));
        put("ar_SA", "PLFgquLnL59akiDCvSDj_twu2hA4CKy14h", context.getResources().getString(R.string.top_chart_saudi_arabia));
        put("es_EC", "PLFgquLnL59alY5qnMBXtAR8FVXBVDrxbV", context.getResources().getString(R.string.top_chart_ecuador));
        put("de_DE", "PLFgquLnL59alxKOClL2CCGsejK4H9HUCV", context.getResources().getString(R.string.top_chart_germany));
        put("it_IT", "PLFgquLnL59anyL_D9pf-f5orGTvIFI2x_", context.getResources().getString(R.string.top_chart_italy));
        put("es_CL", "PLFgquLnL59amesnXDfijFs5riY_fqX1Kq", context.getResources().getString(R.string.top_chart_chile));
        put("vi_VN", "PLFgquLnL59anfy66Thi2waVYeMxbfgHr1", context.getResources().getString(R.string.top_chart_viet_nam));
        put("es_ES", "PLFgquLnL59anUbTCum31nHshzm-3pAMP-", context.getResources().getString(R.string.top_chart_spain));
    }

    /**
     * The locale's own chart always comes first, followed by the four default charts (US, GB, BR,
     * KR) without repeating it. For example, de_DE gives de_DE,en_US,en_GB,pt_BR,ko_KR, which is
     * five entries. An unknown locale gives only the four defaults in US, GB, BR, KR order.
     */
    public void generate(Locale locale) {
        // containsKey is checked first, so the branches below never look up a missing key.
        if (!playlistIds.containsKey(locale.toString())) {
            resultIds = playlistIds.get("en_US") + SEPARATOR + playlistIds.get("en_GB") + SEPARATOR + playlistIds.get("pt_BR") + SEPARATOR + playlistIds.get("ko_KR");

            resultTitles = new String[] {
                    titles.get("en_US"),
                    titles.get("en_GB"),
                    titles.get("pt_BR"),
                    titles.get("ko_KR")
            };
        } else {
            // The four default locales are handled separately so their own chart moves to the
            // front instead of appearing twice.
            if(locale.toString().equals("en_US")) {
                resultIds = playlistIds.get("en_US") + SEPARATOR + playlistIds.get("en_GB") + SEPARATOR + playlistIds.get("pt_BR") + SEPARATOR + playlistIds.get("ko_KR");

                resultTitles = new String[] {
                        titles.get("en_US"),
                        titles.get("en_GB"),
                        titles.get("pt_BR"),
                        titles.get("ko_KR")
                };
            } else if (locale.toString().equals("en_GB")) {
                resultIds = playlistIds.get("en_GB") + SEPARATOR + playlistIds.get("en_US") + SEPARATOR + playlistIds.get("pt_BR") + SEPARATOR + playlistIds.get("ko_KR");

                resultTitles = new String[] {
                        titles.get("en_GB"),
                        titles.get("en_US"),
                        titles.get("pt_BR"),
                        titles.get("ko_KR")
                };
            } else if (locale.toString().equals("pt_BR")) {
                resultIds = playlistIds.get("pt_BR") + SEPARATOR + playlistIds.get("en_US") + SEPARATOR + playlistIds.get("en_GB") + SEPARATOR + playlistIds.get("ko_KR");

                resultTitles = new String[] {
                        titles.get("pt_BR"),
                        titles.get("en_US"),
                        titles.get("en_GB"),
                        titles.get("ko_KR")
                };
            } else if (locale.toString().equals("ko_KR")) {
                resultIds = playlistIds.get("ko_KR") + SEPARATOR + playlistIds.get("en_US") + SEPARATOR + playlistIds.get("en_GB") + SEPARATOR + playlistIds.get("pt_BR");

                resultTitles = new String[] {
                        titles.get("ko_KR"),
                        titles.get("en_US"),
                        titles.get("en_GB"),
                        titles.get("pt_BR")
                };
            } else {
                // The title array is built in the same order as this id string, so callers can
                // pair ids and titles by index.
                resultIds = playlistIds.get(locale.toString()) + SEPARATOR + playlistIds.get("en_US") + SEPARATOR + playlistIds.get("en_GB") + SEPARATOR + playlistIds.get("pt_BR") + SEPARATOR + playlistIds.get("ko_KR");

                resultTitles = new String[] {
                        titles.get(locale.toString()),
                        titles.get("en_US"),
                        titles.get("en_GB"),
                        titles.get("pt_BR"),
                        titles.get("ko_KR")
                };
            }
        }
    }

    /**
     * This is null until generate has run.
     */
    public String getResultIds() {
        return resultIds;
    }

    public String[] getResultTitles() {
        return resultTitles;
    }

    /**
     * Writing both maps together keeps them in step, so every key has both an id and a title.
     */
    private void put(String key, String id, String title) {
        playlistIds.put(key, id);
        titles.put(key, title);
    }

}
