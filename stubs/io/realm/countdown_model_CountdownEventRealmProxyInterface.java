package io.realm;

/**
 * Stand-in for the proxy interface that Realm generates for the CountdownEvent model: the field
 * getters the model overrides.
 */
public interface countdown_model_CountdownEventRealmProxyInterface {
    String realmGet$remark();

    boolean realmGet$remind();

    Long realmGet$create_date();

    long realmGet$dataTime();

    boolean realmGet$isLunar();

    String realmGet$name();

    String realmGet$time();

    String realmGet$timeLunar();

    String realmGet$timeRemind();

    int realmGet$type();
}
