package ixrirel.app.com.recordo.HelperClasses;

/**
 * Holds no members.
 */
public class CustomThemes {
}
