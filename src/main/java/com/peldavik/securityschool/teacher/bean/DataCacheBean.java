/*
 * A Serializable cache record keyed by phone, holding a warning timestamp, a post timestamp and a
 * list of forum post rows. Equality and hashing look only at phone, so two records with the same
 * phone are equal whatever their times or rows.
 */
package com.peldavik.securityschool.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if the stored list and its RowsBeanX elements are serializable too;
 * otherwise Java throws NotSerializableException.
 */
public class DataCacheBean implements Serializable{

    private String phone;
    private long warningTime;

    public List<ForumBean.DataBean.RowsBeanX> getPostRows() {
        return postRows;
    }

    public void setPostRows(List<ForumBean.DataBean.RowsBeanX> postRows) {
        this.postRows = postRows;
    }

    /**
     * The setter stores the caller's list reference, not a copy, so later changes to that list
     * show through this record.
     */
    private List<ForumBean.DataBean.RowsBeanX> postRows;
    private long postTime;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public long getWarningTime() {
        return warningTime;
    }

    public void setWarningTime(long warningTime) {
        this.warningTime = warningTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DataCacheBean other = (DataCacheBean) obj;

        // Another record with a null phone is never equal. For example, two distinct instances
        // that both have a null phone compare false, while a.equals(a) still returns true from the
        // identity check above.
        if(other.getPhone()==null){
            return  false;
        }
        // By this point other.phone is non-null, so a null phone here always ends in false.
        if (phone == null) {
            if (other.phone != null) {
                return false;
            }
        } else if (!phone.equals(other.phone)) {
            return false;
        }
        return true;
    }

    /** From phone alone, as equals compares. */
    @Override
    public int hashCode() {
        // A null phone hashes to 0.
        return phone == null ? 0 : phone.hashCode();
    }
}
