/*
 * Holds only static constants; nothing is computed at run time.
 */
package unnamed;

/**
 * App-wide constants. Genders are the values the sign-up switch sends: 1 male, 2 female.
 */
public class AppConfig {

    /**
     * MALE and GENDER_MALE hold the same value, so either matches a male gender code.
     */
    public static final int MALE = 1;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    /** Preference: the plan screen's button guide has not been seen yet. */
    public static final String KEY_SHOW_GUIDE = "show_plan_guide";
    /** A plan runs this many days from its start date. */
    public static final int PLAN_DURATION_DAYS = 30;
}
