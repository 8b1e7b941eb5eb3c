package co.galrilor.android.plugin.main.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 本地缓存相关工具
 */

public class CacheUtils {


    /**
     * 描述 把本地 string 变为 根据clazz 决定的 集合
     * @param JsonArraystr0      JSON 数组字符串
     * @param clazz    元素类型
     * @return 返回值
     */
    public static <T> ArrayList<T> jsonToArrayList(String JsonArraystr0,  Class<T> clazz) {
        // The list is parsed as JsonObject first because the type T is erased at runtime, so
        // TypeToken<ArrayList<T>> cannot describe the element type.
        Type type = new  TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        //把string装换成JsonObject 的集合体
        ArrayList<JsonObject> JsonObjects = new Gson().fromJson(JsonArraystr0, type);
// 得到  JsonObject ，依据当前clazz 转化后才能添加到ArrayLists集合。
        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject Object : JsonObjects) {
            arrayList.add(new Gson().fromJson(Object, clazz));
        }
        return arrayList;
    }

}
