package online.syvitro.stream.utils.spf;

/**
 * Операции с Long-ом в {@link SharedPreferences} происходят по названию ключа (полю),
 * т.к. работаем с Enum-ом - достаточно передавать его
 * Можно задать дополнительно значение-заглушку
 * */
public enum SPLong {

    /**
     * Returned until a value is stored, so -1 means no first launch date saved yet.
     */
    FIRST_LAUNCH_DATE (-1);

    SPLong(long defValue) {
        mDefaultValue = defValue;
    }

    public String getName() {
        return name();
    }

    public long getDefaultValue () { return mDefaultValue; }

    private long mDefaultValue;
}
