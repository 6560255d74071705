package i.b;

/**
 * Stand-in for the proxy interface that Realm generates for the CountdownEvent model (obfuscated
 * name): the field getters the model overrides; a() reads the remark and b() the remind flag.
 */
public interface c0 {
    String a();

    boolean b();

    Long realmGet$create_date();

    long realmGet$dataTime();

    boolean realmGet$isLunar();

    String realmGet$name();

    String realmGet$time();

    String realmGet$timeLunar();

    String realmGet$timeRemind();

    int realmGet$type();
}
