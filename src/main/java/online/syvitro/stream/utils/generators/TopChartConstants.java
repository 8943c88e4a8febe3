/*
 * Holds a playlist id and a locale code for each country as interface constants, available to
 * classes in this package, for example by implementing the interface. Each id constant has a
 * locale code for the same country, listed in the same order. The two lists are paired only by
 * their names and order, since nothing here links them.
 */
package online.syvitro.stream.utils.generators;

interface TopChartConstants {

    // Playlist id by country.
    String INDIA_ID = "PLFgquLnL59alF0GjxEs0V_XFCe7LM3ReH";
    String INDONESIA_ID = "PLFgquLnL59alQ4PrI-9tZyl0Z8Bqp-RE7";
    String SOUTH_KOREA_ID = "PLFgquLnL59alGJcdc0BEZJb2p7IgkL0Oe";
    String RUSSIA_ID = "PLFgquLnL59an-oQxF1-GKCJ-0eWXYkOoH";
    String GERMANY_ID = "PLFgquLnL59alxKOClL2CCGsejK4H9HUCV";
    String ITALY_ID = "PLFgquLnL59anyL_D9pf-f5orGTvIFI2x_";
    String TURKEY_ID = "PLFgquLnL59an-05S-d-D1md6qdfjC0GOO";
    String UK_ID = "PLFgquLnL59amEA53mO3KiIJRSNAzO-PRZ";
    String USA_ID = "PLFgquLnL59alCl_2TQvOiD5Vgm1hCaGSI";
    String BRAZIL_ID = "PLFgquLnL59amgHJoypBNANk_038__LaXM";
    String MEXICO_ID = "PLFgquLnL59alW2NIFZN8aD00TCJflQb7J";
    String ARGENTINA_ID = "PLFgquLnL59amyKLSulnqkHkLf-GZRVmtN";
    String COLOMBIA_ID = "PLFgquLnL59aln6fDgijqUXioabr73nlSz";
    String PERU_ID = "PLFgquLnL59alULSCnodq_UkC8ieIejdF7";
    String CHILE_ID = "PLFgquLnL59amesnXDfijFs5riY_fqX1Kq";
    String ECUADOR_ID = "PLFgquLnL59alY5qnMBXtAR8FVXBVDrxbV";
    String SPAIN_ID = "PLFgquLnL59anUbTCum31nHshzm-3pAMP-";
    String PAKISTAN_ID = "PLFgquLnL59am-L9YIrwrGCc7L-10Ff3vZ";
    String SAUDI_ARABIA_ID = "PLFgquLnL59akiDCvSDj_twu2hA4CKy14h";
    String PHILIPPINES_ID = "PLFgquLnL59anCXm7LbIFMGJVvervbfw_k";
    String VIET_NAM_ID = "PLFgquLnL59anfy66Thi2waVYeMxbfgHr1";
    String THAILAND_ID = "PLFgquLnL59anecQ1woaImBSMJDwfrYjmz";


    // Locale codes.
    String HI_IN = "hi_IN";
    String ID_ID = "id_ID";
    String KO_KR = "ko_KR";
    String RU_RU = "ru_RU";
    String DE_DE = "de_DE";
    String IT_IT = "it_IT";
    String TR_TR = "tr_TR";
    String EN_GB = "en_GB";
    String EN_US = "en_US";
    String PT_BR = "pt_BR";
    /**
     * Seven codes share the language es and differ only by country, so telling Mexico, Argentina,
     * Colombia, Peru, Chile, Ecuador and Spain apart needs the country part.
     */
    String ES_MX = "es_MX";
    String ES_AR = "es_AR";
    String ES_CO = "es_CO";
    String ES_PE = "es_PE";
    String ES_CL = "es_CL";
    String ES_EC = "es_EC";
    String ES_ES = "es_ES";
    /**
     * en_PK and en_PH share the language en with en_GB and en_US, so these four can likewise be
     * told apart only by country.
     */
    String EN_PK = "en_PK";
    String AR_SA = "ar_SA";
    String EN_PH = "en_PH";
    String VI_VN = "vi_VN";
    String TH_TH = "th_TH";
}
