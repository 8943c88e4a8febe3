/*
 * Builds the list of national top-chart playlists to request for a device locale, with the local
 * chart first. The constructor fills two maps, keyed by locale string, with each playlist id and
 * its localized title. generate(Locale) picks and orders the entries, and getResultIds and
 * getResultTitles read the outcome. generate must run before the getters, which return null until
 * it has. Ids and titles are produced in the same order, so the title at index i belongs to the
 * i-th comma-separated id.
 */
package online.syvitro.stream.utils.generators;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;

import online.syvitro.stream.R;

public class TopChartGenerator implements TopChartConstants {

    private static final String SEPARATOR = ",";

    /**
     * Comma-joined playlist ids in display order, four or five of them, set only by generate.
     */
    private String resultIds;

    /**
     * Titles parallel to resultIds: entry i names the i-th id.
     */
    private String[] resultTitles;

    /**
     * Both maps share the same keys and are looked up with Locale.toString(), so a locale whose
     * string form differs from every key in any way finds no entry and gets the default list.
     */
    private HashMap<String, String> playlistIds = new HashMap<>();
    private HashMap<String, String> titles = new HashMap<>();

    /**
     * Reads every title from string resources once, so titles follow the resources of the context
     * passed in.
     */
    public TopChartGenerator(Context context) {
        put(EN_US, USA_ID, context.getResources().getString(R.string.top_chart_usa));
        put(EN_GB, UK_ID, context.getResources().getString(R.string.top_chart_uk));
        put(PT_BR, BRAZIL_ID, context.getResources().getString(R.string.top_chart_brazil));
        put(KO_KR, SOUTH_KOREA_ID, context.getResources().getString(R.string.top_chart_south_korea));
        put(RU_RU, RUSSIA_ID, context.getResources().getString(R.string.top_chart_russia));
        put(HI_IN, INDIA_ID, context.getResources().getString(R.string.top_chart_india));
        put(ES_MX, MEXICO_ID, context.getResources().getString(R.string.top_chart_mexico));
        put(TH_TH, THAILAND_ID, context.getResources().getString(R.string.top_chart_thailand));
        put(ES_PE, PERU_ID, context.getResources().getString(R.string.top_chart_peru));
        put(TR_TR, TURKEY_ID, context.getResources().getString(R.string.top_chart_turkey));
        put(ES_AR, ARGENTINA_ID, context.getResources().getString(R.string.top_chart_argentina));
        put(EN_PH, PHILIPPINES_ID, context.getResources().getString(R.string.top_chart_philippines));
        put(ES_CO, COLOMBIA_ID, context.getResources().getString(R.string.top_chart_colombia));
        put(EN_PK, PAKISTAN_ID, context.getResources().getString(R.string.top_chart_pakistan));
        put(ID_ID, INDONESIA_ID, context.getResources().getString(R.string.top_chart_indonesia));
        // Android's Locale keeps the legacy code "in" for Indonesian, so its toString is "in_ID".
        put("in_ID", INDONESIA_ID, context.getResources().getString(R.string.top_chart_indonesia));
        put(AR_SA, SAUDI_ARABIA_ID, context.getResources().getString(R.string.top_chart_saudi_arabia));
        put(ES_EC, ECUADOR_ID, context.getResources().getString(R.string.top_chart_ecuador));
        put(DE_DE, GERMANY_ID, context.getResources().getString(R.string.top_chart_germany));
        put(IT_IT, ITALY_ID, context.getResources().getString(R.string.top_chart_italy));
        put(ES_CL, CHILE_ID, context.getResources().getString(R.string.top_chart_chile));
        put(VI_VN, VIET_NAM_ID, context.getResources().getString(R.string.top_chart_viet_nam));
        put(ES_ES, SPAIN_ID, context.getResources().getString(R.string.top_chart_spain));
    }

    public void generate(Locale locale) {
        // Unmapped locale: the USA, UK, Brazil and South Korea charts in that order, giving four
        // ids and four titles.
        if (!playlistIds.containsKey(locale.toString())) {
            resultIds = playlistIds.get(EN_US) + SEPARATOR + playlistIds.get(EN_GB) + SEPARATOR + playlistIds.get(PT_BR) + SEPARATOR + playlistIds.get(KO_KR);

            resultTitles = new String[] {
                    titles.get(EN_US),
                    titles.get(EN_GB),
                    titles.get(PT_BR),
                    titles.get(KO_KR)
            };
        } else {
            // Each of the four default charts gets its own branch that moves it to the front,
            // because the generic branch below would list it twice, once first and once among the
            // defaults.
            if(locale.toString().equals(EN_US)) {
                resultIds = playlistIds.get(EN_US) + SEPARATOR + playlistIds.get(EN_GB) + SEPARATOR + playlistIds.get(PT_BR) + SEPARATOR + playlistIds.get(KO_KR);

                resultTitles = new String[] {
                        titles.get(EN_US),
                        titles.get(EN_GB),
                        titles.get(PT_BR),
                        titles.get(KO_KR)
                };
            } else if (locale.toString().equals(EN_GB)) {
                resultIds = playlistIds.get(EN_GB) + SEPARATOR + playlistIds.get(EN_US) + SEPARATOR + playlistIds.get(PT_BR) + SEPARATOR + playlistIds.get(KO_KR);

                resultTitles = new String[] {
                        titles.get(EN_GB),
                        titles.get(EN_US),
                        titles.get(PT_BR),
                        titles.get(KO_KR)
                };
            } else if (locale.toString().equals(PT_BR)) {
                resultIds = playlistIds.get(PT_BR) + SEPARATOR + playlistIds.get(EN_US) + SEPARATOR + playlistIds.get(EN_GB) + SEPARATOR + playlistIds.get(KO_KR);

                resultTitles = new String[] {
                        titles.get(PT_BR),
                        titles.get(EN_US),
                        titles.get(EN_GB),
                        titles.get(KO_KR)
                };
            } else if (locale.toString().equals(KO_KR)) {
                resultIds = playlistIds.get(KO_KR) + SEPARATOR + playlistIds.get(EN_US) + SEPARATOR + playlistIds.get(EN_GB) + SEPARATOR + playlistIds.get(PT_BR);

                resultTitles = new String[] {
                        titles.get(KO_KR),
                        titles.get(EN_US),
                        titles.get(EN_GB),
                        titles.get(PT_BR)
                };
            } else {
                // Any other mapped locale puts its own chart before the four defaults, giving five
                // ids; for the locale matching DE_DE, resultIds is the Germany id followed by the
                // USA, UK, Brazil and South Korea ids.
                resultIds = playlistIds.get(locale.toString()) + SEPARATOR + playlistIds.get(EN_US) + SEPARATOR + playlistIds.get(EN_GB) + SEPARATOR + playlistIds.get(PT_BR) + SEPARATOR + playlistIds.get(KO_KR);

                resultTitles = new String[] {
                        titles.get(locale.toString()),
                        titles.get(EN_US),
                        titles.get(EN_GB),
                        titles.get(PT_BR),
                        titles.get(KO_KR)
                };
            }
        }
    }

    public String getResultIds() {
        return resultIds;
    }

    public String[] getResultTitles() {
        return resultTitles;
    }

    /**
     * Registering the same key twice overwrites both entries, so the last call wins; the in_ID and
     * ID_ID rows point to the same id and title.
     */
    private void put(String key, String id, String title) {
        playlistIds.put(key, id);
        titles.put(key, title);
    }

}
