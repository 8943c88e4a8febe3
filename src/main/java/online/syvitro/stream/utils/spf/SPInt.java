package online.syvitro.stream.utils.spf;

/**
 * Операции с Int-ом в {@link SharedPreferences} происходят по названию ключа (полю),
 * т.к. работаем с Enum-ом - достаточно передавать его
 * Можно задать дополнительно значение-заглушку
 * */
public enum SPInt {

    LAUNCH_COUNT (0);

    SPInt (int defValue) {
        mDefaultValue = defValue;
    }

    /**
     * The constant name is the stored key, so renaming a constant orphans its saved value.
     */
    public String getName() {
        return name();
    }

    public int getDefaultValue () { return mDefaultValue; }

    private int mDefaultValue;
}
