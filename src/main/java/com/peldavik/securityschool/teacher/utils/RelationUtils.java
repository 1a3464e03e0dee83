package com.peldavik.securityschool.teacher.utils;

/**
 * Turns the server's relation code of a parent into its Chinese name; an unknown code is shown as
 * it came.
 */
public class RelationUtils {

    public static String getRelation(String relation) {
        if (relation == null) {
            return null;
        }
        switch (relation) {
            case "FATHER":
                return "爸爸";
            case "MOTHER":
                return "妈妈";
            case "GRANDFATHER":
                return "爷爷";
            case "GRANDMOTHER":
                return "奶奶";
            case "MATERNAL_GRANDFATHER":
                return "外公";
            case "MATERNAL_GRANDMOTHER":
                return "外婆";
            case "OTHER":
                return "其他";
            default:
                return relation;
        }
    }
}
