/*
 * Wraps a public list of HeadItem entries. The list is null until it is assigned.
 */
package com.peldavik.securityschool.teacher.bean;

import java.util.List;

public class HeadList {
    public List<HeadItem> list;
}
