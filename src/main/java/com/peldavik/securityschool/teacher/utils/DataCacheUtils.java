package com.peldavik.securityschool.teacher.utils;

import android.content.Context;

import com.peldavik.securityschool.teacher.bean.DataCacheBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps a list of DataCacheBean, Java-serialized, in a file of the given name in the app's files folder.
 */
public class DataCacheUtils {

    /**
     * The saved list, or an empty one when nothing was saved or the file cannot be read.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<DataCacheBean> loadListCache(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.isFile()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ArrayList<DataCacheBean>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void saveListCache(Context context, ArrayList<DataCacheBean> list, String name) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), name)))) {
            out.writeObject(list);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
