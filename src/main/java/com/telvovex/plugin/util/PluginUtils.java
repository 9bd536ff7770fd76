/*
 * Converts between Java beans and org.json objects by reflection, reads device network details,
 * finds a channel string in the manifest metadata or the tail of the installed APK, and caches one
 * wrapper instance located by scanning the app's dex. Serialization walks each class's declared
 * fields, calls the matching no-argument getter, and recurses into nested types and superclasses
 * up to Object. Parsing builds an instance through its no-argument constructor and calls the
 * matching setter for each field the JSON contains, covering the class and its immediate
 * superclass. getChannel tries the manifest first and reads the APK only as a fallback. The only
 * per-instance state is the status flag that parseJsonQuietly sets when parsing fails.
 */
package com.telvovex.plugin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.telvovex.plugin.core.INoxPluginThirdWrapper;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * T is used only to type the Class argument of parseJsonQuietly. Every other helper is static and
 * ignores the instance.
 */
public class PluginUtils<T> {

    // 正常状态
    private final static int STATUS_SUCCEED = 0;
    // 解析状态，为0时表示正常
    private int status = STATUS_SUCCEED;
    // 第三方包装实例
    private static INoxPluginThirdWrapper thirdWrapper = null;

    /**
     * 把json对象反序列化为cl类型的对象（该类需要有相应字段的set方法）
     *
     * @param obj json对象
     * @param cl  目标类型
     * @return Object bean 新的对象，出错时为null
     */
    private static Object parseObject(JSONObject obj, Class<?> cl) {
        Object bean = null;

        try {
            // The class needs an accessible no-argument constructor. Otherwise newInstance throws,
            // and the catch below returns null.
            bean = cl.newInstance(); //创建泛型类型对象的无参实例
            Field[] fields = cl.getDeclaredFields(); //得到该类中的字段名称的数组
            for (Field field : fields) {
                // Passing cl makes setFieldFromJson look for the setter declared in this exact
                // class, not in an inherited one.
                setFieldFromJson(cl, obj, field, bean);
            }

            //还要从该类的父类中再进行相应的反序列化
            cl = cl.getSuperclass();
            // Unlike toJsonObject, this reads only the immediate superclass. Fields declared
            // higher up are never set. When cl has no superclass, getSuperclass gives null, the
            // next call throws, and the whole bean is discarded.
            Field[] fields1 = cl.getDeclaredFields(); //得到该父类中的字段名称的数组
            for (Field field : fields1) {
                setFieldFromJson(cl, obj, field, bean);
            }
        } catch (Exception e) {
            // Per-field failures are already caught inside setFieldFromJson and only leave that
            // field unset. This catch fires for failures outside it, such as instantiation, and
            // turns the whole result into null.
            bean = null;
        }

        return bean;
    }

    public PluginUtils() {

    }

    /**
     * <obj>object对象，进行toJson转换
     *
     * @return String  json对象字符串
     */
    public static String toJson(Object obj) {
        // 为空时返回空串
        if (obj == null) {
            // A null object serializes to an empty string rather than the JSON literal null.
            return "";
        }

        Class cl = obj.getClass();
        // 如果是ArrayList，则特殊处理
        if (cl == ArrayList.class) {
            // Only an object whose runtime class is exactly ArrayList takes this path. Subclasses
            // and other List types are serialized as beans instead. Each element becomes a JSON
            // object built from its own runtime class.
            JSONArray outerArray = new JSONArray();
            ArrayList data = (ArrayList) obj;
            for (int i = 0; i < data.size(); i++) {
                Object item = data.get(i);
                JSONObject obj_temp = toJsonObject(null, item, item.getClass());
                outerArray.put(obj_temp);
            }

            return outerArray.toString();
        } else { // 反之，默认序列化处理
            JSONObject objson = new JSONObject();
            // toJsonObject already climbs to every superclass below Object. The second call below
            // rewrites the same keys with the same values, so the output equals that of a single
            // call.
            objson = toJsonObject(objson, obj, cl);

            // 查找有没有父类的存在，如果有，则继续序列化
            cl = cl.getSuperclass();
            if (cl != Object.class) {
                objson = toJsonObject(objson, obj, cl);
            }

            return objson.toString();
        }
    }

    /**
     * 获取ip地址
     *
     * @return 本地ip地址
     */
    public static String getLocalIpAddress() {
        try {
            // Interfaces and their addresses are scanned in enumeration order. The first address
            // that is neither loopback nor link-local is returned, and it may be IPv4 or IPv6.
            // Both catches swallow errors, so any failure, like finding no match, gives null.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取mac地址
     *
     * @return mac地址，获取不到时为空串
     */
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        String macAddress = wifi.getConnectionInfo().getMacAddress();
        // A null MAC address is normalized to an empty string, so callers never receive null from
        // here.
        if (null == macAddress) {
            macAddress = "";
        }

        return macAddress;
    }

    /**
     * The method is synchronized, so concurrent first calls run the dex scan one at a time. A null
     * result is not cached, so the scan repeats on every call until a wrapper is found.
     */
    public static synchronized INoxPluginThirdWrapper getThirdWrapper(Context context) {
        if (thirdWrapper == null) {
            thirdWrapper = loadThirdWrapper(context);
        }
        return thirdWrapper;
    }

    /**
     * 获取渠道信息
     */
    public static String getChannel(Context context) {
        String channel = getChannelFromManifest(context);
        // The APK fallback runs only when the manifest step yields null or an empty string. For
        // example, a missing key under existing metadata gives null, and a value of exactly NOX
        // becomes empty after prefix stripping. Missing metadata returns the default from the
        // manifest step and skips the fallback.
        if (channel == null || channel.equals("")) {
            channel = getChannelFromApk(context);
        }
        return channel;
    }

    /**
     * 从manifest文件获取渠道信息
     */

    private static String getChannelFromManifest(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (null != appInfo.metaData) {
                String channelKey = "NOX_THIRD_CHANNEL";
                String channel = appInfo.metaData.getString(channelKey);
                // A value such as NOX1234 becomes 1234. replaceAll removes every occurrence of
                // NOX, not just the leading one.
                if (null != channel && !channel.equals("") && channel.startsWith("NOX")) {
                    channel = channel.replaceAll("NOX", "");
                }

                return channel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // This fixed default is reached when the application has no metadata bundle or the package
        // lookup fails.
        return "020010000000000001";
    }

    /**
     * 从apk文件获取渠道信息
     */

    private static String getChannelFromApk(Context context) {
        // This is the same default the manifest lookup uses. It is kept whenever the markers are
        // not found or reading fails.
        String channel = "020010000000000001";

        RandomAccessFile accessFile = null;
        try {
            String apkPath = context.getApplicationContext()
                    .getPackageResourcePath();
            File sourceFile = new File(apkPath);

            // 使用RandomAccessFile
            accessFile = new RandomAccessFile(sourceFile, "r");
            long index = accessFile.length();
            byte[] buffer = new byte[100];
            // 渠道标记，写在apk文件末尾
            String markStr = "**NOX##";
            String endMarkStr = "##XON**";
            // The seek targets the last 100 bytes of the file. A file shorter than that gives a
            // negative offset, which makes seek throw, so the default channel is kept.
            accessFile.seek(index - buffer.length); // 这个指定是开始读取位置
            // 读取文件末尾的100个字节
            accessFile.read(buffer);
            // The bytes are decoded with the platform default charset. The channel is the text
            // between the start marker and the first end marker after it. For example, a tail
            // ending in **NOX##abc##XON** yields abc.
            String tempString = new String(buffer);
            int start = tempString.indexOf(markStr);
            int end = tempString.indexOf(endMarkStr, start);
            // With no start marker, indexOf searches for the end marker from the beginning. This
            // check still rejects that case because start is -1.
            if (start != -1 && end != -1) {
                channel = tempString.substring(start + markStr.length(), end);
            }
        } catch (Exception e) {
            // 读取失败时使用默认渠道
        } finally {
            // The file is closed in finally on every path. A failure while closing is ignored so
            // that the channel can still be returned.
            if (null != accessFile) {
                try {
                    accessFile.close();
                } catch (Exception e) {
                }
            }
        }
        return channel;
    }

    /**
     * 加载第三方包装类
     */
    @SuppressWarnings("rawtypes")
    private static INoxPluginThirdWrapper loadThirdWrapper(Context context) {
        INoxPluginThirdWrapper v = null;
        // Candidates are every dex class name containing the package string. Only names ending in
        // ThirdWrapper are tried, in dex enumeration order.
        List<String> names = findClassNames(context, "com.telvovex.sdk.plugin.third");
        ClassLoader thisClassLoader = Thread.currentThread().getContextClassLoader();
        for (String name : names) {
            if (!name.endsWith("ThirdWrapper")) {
                continue;
            }
            try {
                // Classes load through the current thread's context class loader. The first
                // instance that implements the wrapper interface is returned. Classes that fail to
                // load or instantiate are logged and skipped, and null comes back if none fits.
                Class c = thisClassLoader.loadClass(name);
                Object o = c.newInstance();
                if (o instanceof INoxPluginThirdWrapper) {
                    v = (INoxPluginThirdWrapper) o;
                    break;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return v;
    }

    private static List<String> findClassNames(Context context, String filter) {
        List<String> names = new ArrayList<String>();
        try {
            // Only the classes in the APK at the package code path are listed. The filter matches
            // a substring anywhere in the name, not just a prefix. An IOException is logged and
            // yields the names collected so far, which may be none.
            DexFile df = new DexFile(context.getPackageCodePath());
            Enumeration<String> enu = df.entries();
            String clazzName = "";
            while (enu.hasMoreElements()) {
                clazzName = enu.nextElement();
                if (!clazzName.contains(filter)) {
                    continue;
                }
                names.add(clazzName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return names;
    }

    /**
     * 返回解析状态
     *
     * @return 为0时表示正常
     */
    public final int getStatus() {
        // Zero means every parse succeeded. parseJsonQuietly sets 1 on failure, and only setStatus
        // resets it.
        return status;
    }

    public final void setStatus(int s) {
        status = s;
    }

    /**
     * <obj>object对象，进行toJson转换
     *
     * @return JSONObject  json对象
     */
    private static JSONObject toJsonObject(JSONObject jsonObj, Object obj,
                                           Class<?> cl) {
        // A null target starts a new object. When one is passed, keys from this class are merged
        // into it, which is how superclass fields join the subclass's output.
        if (jsonObj == null) {
            jsonObj = new JSONObject();
        }

        // 对象键值
        String FiledName, key;
        Field[] fileds;
        // 判断基本类型
        Class<?> type;
        String name;
        // 得到泛型里的get方法对象
        Method m;

        // 得到该类的字段数组
        fileds = cl.getDeclaredFields();
        // 循环处理每个字段
        for (Field filed : fileds) {
            FiledName = filed.getName(); //获取对象字段名称
            try {
                // 拼接key字符串
                String s = FiledName.substring(0, 1).toUpperCase()
                        + FiledName.substring(1);
                key = "get" + s;

                // 得到get方法属性名
                m = cl.getDeclaredMethod(key);
                // 相应的字段的值
                Object value = m.invoke(obj);

                // 如果对象值为空，则不处理
                if (value == null) {
                    // A null value leaves the key absent instead of writing a JSON null.
                    continue;
                }

                // 添加值
                type = filed.getType();
                name = type.getName();
                if (type == String.class || type == Integer.class
                        || type == Long.class || type == Short.class
                        || type == Double.class || type == Boolean.class
                        || type == Float.class) {
                    jsonObj.put(FiledName, value);
                } else if ("int".equals(name) || "long".equals(name)
                        || "float".equals(name) || "short".equals(name)
                        || "double".equals(name) || "boolean".equals(name)) {
                    jsonObj.put(FiledName, value);
                } else if (type == Timestamp.class) {
                    Timestamp valTimeStamp = (Timestamp) value;
                    // Timestamp and Date are both written as epoch milliseconds, so
                    // setFieldFromJson can rebuild them with getLong. The match is on the declared
                    // type, so a Date field holding a Timestamp takes the Date branch.
                    jsonObj.put(FiledName, valTimeStamp.getTime()); // 毫秒数
                } else if (type == Date.class) {
                    Date valDate = (Date) value;
                    jsonObj.put(FiledName, valDate.getTime()); // 毫秒数
                } else if (type == Map.class || type == HashMap.class) {
                    // Only fields declared exactly as Map or HashMap are copied into a nested
                    // JSONObject. Other map types fall through to bean serialization.
                    JSONObject jsonObjLocal = new JSONObject((Map) value);
                    jsonObj.put(FiledName, jsonObjLocal);
                } else { // 新的类对象
                    // Nested values are serialized through the field's declared type, not the
                    // value's runtime class. Subclass-only fields of the value are therefore left
                    // out.
                    JSONObject obj_temp = toJsonObject(null, value, type);
                    jsonObj.put(FiledName, obj_temp);
                }
            } catch (Exception e) {

            }
        }

        // 查找有没有父类的存在，如果有，则继续序列化
        cl = cl.getSuperclass();
        // The recursion continues up to Object, so inherited fields are included. Subclass keys
        // are written first, and a superclass field with the same name overwrites them.
        if (cl != Object.class) {
            jsonObj = toJsonObject(jsonObj, obj, cl);
        }

        return jsonObj;
    }

    /**
     * 从json对象设置对象的字段值
     *
     * @param cl    声明set方法的类
     * @param obj   json对象
     * @param field 字段
     * @param bean  要设置字段的对象
     */
    private static void setFieldFromJson(Class<?> cl, JSONObject obj,
                                         Field field, Object bean) {
        Object temp;

        // 得到字段名
        String fieldName = field.getName();

        // 判断JSON有没有该字段，如果没有，则不进行parse
        if (!obj.has(fieldName)) {
            // A key missing from the JSON leaves the field at whatever the constructor set.
            return;
        }

        // 拼接set方法字符串
        String s = fieldName.substring(0, 1).toUpperCase()
                + fieldName.substring(1);
        // Field userName maps to setUserName. The setter must be declared in cl and take exactly
        // the field's type.
        String key = "set" + s;

        try {
            // 得到泛型里的set方法对象
            Method m;
            Class<?> type = field.getType();
            String name = type.getName();

            // 根据属性类型分别处理
            m = cl.getDeclaredMethod(key, type);
            if (type == String.class) {
                // org.json's getString also accepts numbers and booleans and returns their text
                // form.
                m.invoke(bean, obj.getString(fieldName));
            } else if (type == Integer.class || "int".equals(name)) {
                // The boxed temp is passed to invoke, which unboxes it for primitive setter
                // parameters. org.json's getInt also accepts numeric strings.
                temp = obj.getInt(fieldName);
                m.invoke(bean, temp);
            } else if (type == Long.class || "long".equals(name)) {
                temp = obj.getLong(fieldName);
                m.invoke(bean, temp);
            } else if (type == Float.class || "float".equals(name)) {
                // Float and short values go through their string form. For example, 1.5 becomes
                // "1.5" and then 1.5f, and a non-numeric string throws.
                temp = Float.parseFloat(obj.getString(fieldName));
                m.invoke(bean, temp);
            } else if (type == Short.class || "short".equals(name)) {
                temp = Short.parseShort(obj.getString(fieldName));
                m.invoke(bean, temp);
            } else if (type == Double.class || "double".equals(name)) {
                temp = obj.getDouble(fieldName);
                m.invoke(bean, temp);
            } else if (type == Boolean.class || "boolean".equals(name)) {
                temp = obj.getBoolean(fieldName);
                m.invoke(bean, temp);
            } else if (type == Timestamp.class) {
                // The JSON value must be epoch milliseconds, the same form toJsonObject writes.
                temp = new Timestamp(obj.getLong(fieldName));
                m.invoke(bean, temp);
            } else if (type == Date.class) {
                temp = new Date(obj.getLong(fieldName));
                m.invoke(bean, temp);
            } else if (type == Map.class || type == HashMap.class) {
                // Reading the value as a string and reparsing it accepts both a nested JSON object
                // and a string containing JSON. Values are kept as the org.json types that get
                // returns, so nested objects stay JSONObject.
                String value = obj.getString(fieldName);
                JSONObject jsonObject = new JSONObject(value);
                Map<String, Object> tempM = new HashMap<String, Object>();
                for (Iterator<?> iter = jsonObject.keys(); iter.hasNext(); ) {
                    String key1 = String.valueOf(iter.next());
                    tempM.put(key1, jsonObject.get(key1));
                }
                m.invoke(bean, tempM);
            } else {
                // Nested beans are parsed recursively with the field's declared type. If that
                // parse fails, parseObject returns null, and the setter is called with null.
                JSONObject obj_temp = obj.getJSONObject(fieldName);
                Object ob = parseObject(obj_temp, type);
                m.invoke(bean, ob);
            }
        } catch (Exception e) {
            // Any failure, such as a type mismatch or a missing setter, is logged and leaves only
            // this field unset.
            Log.v("JSONUTILS", e.toString());
        }
    }

    /**
     * 把json字符串解析为cl类型的对象，json为数组时返回List
     *
     * @param jsonStr 字符串
     * @return Object
     */
    public static Object parseJson(String jsonStr, Class<?> cl) throws Exception {
        Object bean = null;

        //如果传过来的Json是啥都没有,就直接返回空
        if (jsonStr == null) {
            // A null input returns null. An empty or blank string reaches the JSONObject
            // constructor and throws.
            return bean;
        }
        jsonStr = jsonStr.trim();
        try {
            //如果是数组，则逐个解析数组中的json对象
            if (jsonStr.startsWith("[")) {
                JSONArray array = new JSONArray(jsonStr);
                List<Object> arrayList = new ArrayList<Object>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject j = array.getJSONObject(i);
                    Object bean1 = parseObject(j, cl);
                    arrayList.add(i, bean1);
                }
                bean = arrayList;
            } else {
                JSONObject obj = new JSONObject(jsonStr);
                bean = parseObject(obj, cl);
            }
            return bean;
        } catch (Exception e) {
            // Parse errors are rethrown unchanged. Catching and reporting them is left to the
            // caller, or to parseJsonQuietly.
            throw e;
        }
    }

    // 将数据消息解析到指定类型的对象
    // 出错时则忽略该错误，仅改变当前错误标志
    public final void parseJsonQuietly(String data, Class<T> cl) {
        try {
            // The parsed object is discarded here, so this call only records whether parsing
            // succeeded.
            parseJson(data, cl);
        } catch (Exception e) {
            // Any failure sets the status to 1. The status is never set back to 0 on success.
            setStatus(STATUS_SUCCEED + 1);
        }
    }

}
