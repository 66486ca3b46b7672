/*
 * Static helpers shared across the SDK: symmetric and RSA encryption, quiet stream closing, list
 * and map builders, a shared Gson instance, URL path templating, hashing, locale strings, and
 * device, emulator, root and account checks. RSA encryption reads a Java-serialized public key
 * from the embedded Base64 string through getKeyFromBase64, while RSA decryption reads a
 * serialized private key from an app asset through getKeyFromFile. The Gson instance is the only
 * mutable shared state; it is built once, lazily, under the class lock. Most helpers swallow
 * failures and return null, an empty value or false instead of throwing.
 */
package com.brareno.core.internal.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.brareno.core.PPConfig;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.JsonObjectWrapper;
import com.brareno.core.internal.model.LocalCd;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public class Util {

	/**
	 * Game id constants compared by isSpecialCase and isAdultGame; both checks match ids by exact
	 * value.
	 */
	static final long maWangJun = 535;
	static final long taJJa = 536;
	static final long pmangPoker = 222;
	static final long pmangMatgoA = 215;
	static final long pmangNewMatgo = 554;
	static final long pmangNewPoker = 555;
	
	/**
	 * Boxed Long values, so contains() in isTapSonic matches a primitive long only after
	 * autoboxing to Long.
	 */
	static final List<Long> tapsonicId = Arrays.asList(101L,206L,208L,209L);
	static final String MODEL_GALAXYS = "SHW-M110S";
	static final String MODEL_GALAXYS2 = "SHW-M250K";
	
	/**
	 * Base64 of a Java-serialized Key object; getKeyFromBase64 decodes and deserializes it, and
	 * RSA.encryptRsa casts the result to PublicKey.
	 */
	private static final String PP_KEY =  "rO0ABXNyABRqYXZhLnNlY3VyaXR5LktleVJlcL35T7OImqVDAgAETAAJYWxnb3JpdGhtdAASTGphdmEvbGFuZy9TdHJpbmc7WwAHZW5jb2RlZHQAAltCTAAGZm9ybWF0cQB+AAFMAAR0eXBldAAbTGphdmEvc2VjdXJpdHkvS2V5UmVwJFR5cGU7eHB0AANSU0F1cgACW0Ks8xf4BghU4AIAAHhwAAAAojCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAihAzrpbqYB3LIWG/quvFvga5nLvEITmE33aLhDdSTqtRo0atm/Vft8m9mcXIP+sQ3GLJ4b/9AQJErjhkDkI8MuotoDv/UXQ1NQJUauXkJKBQfW0SXjIp1sKfy1AVDN255knzBMZ5r3OZdx/w/hlAb2wtXZFRdcFQ5nIfAEsoo10CAwEAAXQABVguNTA5fnIAGWphdmEuc2VjdXJpdHkuS2V5UmVwJFR5cGUAAAAAAAAAABIAAHhyAA5qYXZhLmxhbmcuRW51bQAAAAAAAAAAEgAAeHB0AAZQVUJMSUM=";

	public static class AES {
		/**
		 * "AES" with no mode or padding leaves the provider's default transformation in effect, so
		 * decrypt must be called with the same key and that same default.
		 */
		public static byte[] encrypt(byte raw[], Key key) throws Exception {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] encrypted = cipher.doFinal(raw);
			return encrypted;
		}

		public static byte[] decrypt(byte[] enc, Key key) throws Exception {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] decrypted = cipher.doFinal(enc);
			return decrypted;
		}

		/**
		 * Creates a fresh 128-bit key on every call; nothing caches it, so the caller must keep it
		 * to decrypt later.
		 */
		public static Key generateRandomKey() throws Exception {
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			kgen.init(128);
			Key secKey = kgen.generateKey();
			return secKey;
		}
	}

	public static class RSA {
		/**
		 * Parses the embedded key on every call; any failure, including a bad key or oversize
		 * input, is printed and reported as a null return.
		 */
		public static byte[] encryptRsa(byte raw[]) {
			byte[] decrypted = null;
			try {
				Key pubKey = getKeyFromBase64(PP_KEY);
				PublicKey pk = (PublicKey) pubKey;
				Cipher cipher = Cipher.getInstance("RSA");
				cipher.init(Cipher.ENCRYPT_MODE, pk);
				decrypted = cipher.doFinal(raw);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return decrypted;
		}

		/**
		 * Loads the private key from the named asset on each call; a missing asset makes
		 * getKeyFromFile return null, and cipher.init then throws, so the method returns null.
		 */
		public static byte[] decryptRsa(Context context, String filename,
				byte raw[]) {

			byte[] decrypted = null;
			try {
				Key priKey = getKeyFromFile(context, filename);
				PrivateKey pk = (PrivateKey) priKey;
				Cipher cipher = Cipher.getInstance("RSA");
				cipher.init(Cipher.DECRYPT_MODE, pk);
				decrypted = cipher.doFinal(raw);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return decrypted;
		}
	}
	
	/**
	 * The closeQuietly overloads ignore null and log close failures instead of throwing, so they
	 * can run in finally blocks without masking an earlier exception.
	 */
	public static void closeQuietly(OutputStream output)
	{
		try 
		{
			if (output != null)
				output.close();
		}
		catch (Exception e) { PPLog.w("pplus", "close output stream failed", e);}
	}
	
	public static void closeQuietly(Writer writer)
	{
		try 
		{
			if (writer != null)
				writer.close();
		}
		catch (Exception e) { PPLog.w("pplus", "close writer failed", e); }
	}
	
	public static void closeQuietly(Reader reader)
	{
		try 
		{
			if (reader != null)
				reader.close();
		}
		catch (Exception e) { PPLog.w("pplus", "close reader failed", e); }
	}
	
	public static void closeQuietly(InputStream input)
	{
		try 
		{
			if (input != null)
				input.close();
		}
		catch (Exception e) { PPLog.w("pplus", "close input stream failed", e);}
	}
	
	public static <T> List<T> newList() {
		return new ArrayList<T>();
	}
	
	/**
	 * Copies the varargs into a new modifiable ArrayList, unlike Arrays.asList, which would return
	 * a fixed-size view.
	 */
	public static <T> List<T> newList(T... objs) {
		List<T> list = new ArrayList<T>();
		
		for (T obj : objs) {
			list.add(obj);
		}
		
		return list;
	}
	
	public static <T> List<T> newList(int num) {
		return new ArrayList<T>(num);
	}
	
	public static <K,V> Map<K,V> newMap() {
		return new HashMap<K, V>();
	}
	
	public static <K,V> Map<K,V> newLinkedHashMap() {
		return new LinkedHashMap<K, V>();
	}
	
	/**
	 * The cast holds because newMap(true, ...) always builds its map through newLinkedHashMap,
	 * which returns a LinkedHashMap.
	 */
	public static LinkedHashMap<String,Object> newLinkedHashMap(Object... objs) {
		return (LinkedHashMap<String, Object>) newMap(true, objs);
	}
	
	public static Map<String,Object> newMap(Object... objs) {
		return newMap(false, objs);
	}
	
	/**
	 * Reads the varargs as alternating key and value, turning each key into a String with
	 * toString(). An odd trailing element is dropped: for ("a", 1, "b") the loop puts a=1, then i
	 * becomes 2 and 2 <= 1 ends it. A null key throws, and the catch logs it while keeping the
	 * pairs already added.
	 */
	private static Map<String,Object> newMap(boolean bLinkedHash, Object... objs) {
		Map<String,Object> map;
		if(bLinkedHash == true) {
			map = newLinkedHashMap();
		} else {
			map = newMap();
		}
		
		try {
			for (int i = 0; i <= objs.length - 2;) {
				String key = objs[i++].toString();
				Object value = objs[i++];
				map.put(key, value);
			}
		} catch (Throwable t) {
			PPLog.w("pplus", "Util.newMap failed: wrong argument number?");
		}

		return map;
	}
	
	/**
	 * Same pairing rule as newMap, but keys stay as given, so a null key is stored rather than
	 * failing.
	 */
	public static Map<String,String> newStringMap(String... objs) {
		Map<String,String> map = new HashMap<String, String>();

		try {
			for (int i = 0; i <= objs.length - 2;) {
				String key = objs[i++];
				String value = objs[i++];
				map.put(key, value);
			}
		} catch (Throwable t) {
			PPLog.w("pplus", "Util.newMap failed: wrong argument number?");
		}

		return map;
	}
	
	/**
	 * Lazily matches the shortest text between braces, so "{a}/{b}" yields two variables, a and b,
	 * rather than one.
	 */
	public static final Pattern PATH_VAR_PATTERN = Pattern.compile("\\{(.+?)\\}");

	/**
	 * Shared singleton; every read and write happens inside static synchronized methods, so all of
	 * them share the class lock.
	 */
	private static Gson gson = null;
	
	private static synchronized void initGsonBuilder() {

		if (gson == null) {
			// Field names are written in lower case with underscores, nulls are written out, and
			// fields are filtered by JsonExclusionStrategy.
			GsonBuilder gsonBuilder = new GsonBuilder()
				.serializeNulls()
				.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
				.disableHtmlEscaping()
				.enableComplexMapKeySerialization()
				.setExclusionStrategies(new JsonExclusionStrategy(null));

			// Dates are read as epoch milliseconds from a JSON number; a non-primitive value
			// throws during parsing.
			gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {

				@Override
				public Date deserialize(JsonElement json, Type typeOfT,
						JsonDeserializationContext context)
						throws JsonParseException {
					return new Date(json.getAsJsonPrimitive().getAsLong());
				}
			});
			
			// Keeps the raw JSON object; a value that is not an object, such as an array or a
			// string, gives a wrapper holding null instead of failing the whole parse.
			gsonBuilder.registerTypeAdapter(JsonObjectWrapper.class, new JsonDeserializer<JsonObjectWrapper>() {

				@Override
				public JsonObjectWrapper deserialize(JsonElement json, Type typeOfT,
						JsonDeserializationContext context)
						throws JsonParseException {
					JsonObjectWrapper wrapper = new JsonObjectWrapper();
					
					try {
						wrapper.setJsonObject(json.getAsJsonObject());
					} catch (Throwable t) {
						wrapper.setJsonObject(null);
					}

					return wrapper;
				}
			});

			gson = gsonBuilder.create();
		}
	}

	/**
	 * Holds the class lock while the instance is built, so concurrent callers get the same Gson;
	 * initGsonBuilder re-checks for null and takes the same lock again, which Java allows.
	 */
	public static synchronized Gson getGson() {
		if (gson == null) {
			initGsonBuilder();
		}
		
		return gson;
	}
	
	/**
	 * Encodes form-style, so a space becomes "+"; on failure the input is returned unchanged.
	 */
	public static String encodeUrlInUTF8(String urlString){
		String encodedUrl = urlString;
		try
		{
			encodedUrl = URLEncoder.encode(urlString, "utf-8");
		}
		catch(Exception e)
		{
			PPLog.w("pplus", "url encode failed", e);
		}
		
		return encodedUrl;
	}

	/**
	 * Replaces each {name} in urlPath with params.get(name).toString(). A name missing from params
	 * throws NullPointerException, and "$" or "\" in a value is read as a replacement group
	 * reference or escape. With removeUsed, the matched names are removed from params, which must
	 * therefore be modifiable.
	 */
	public static String applyPathParam(String urlPath, Map<String, ?> params, boolean removeUsed) {
		String path = urlPath;
		if (params != null)
		{
			List<String> delKeys = newList();
			StringBuffer buffer = new StringBuffer(path);
			Matcher m = PATH_VAR_PATTERN.matcher(buffer.toString());
			// Each pass rebuilds the whole string and restarts the matcher on it. For
			// "/g/{id}/u/{uid}" with id=5 and uid=7, the first pass gives "/g/5/u/{uid}" and the
			// second gives "/g/5/u/7".
			while (m.find()) {
				buffer = new StringBuffer();
				String key = m.group(1);
				delKeys.add(key);
				m.appendReplacement(buffer, params.get(key).toString());
				m.appendTail(buffer);
				m.reset(buffer.toString());
			}
			
			if (removeUsed) {
				for(String key : delKeys){
					params.remove(key);
				}
			}
			// With no placeholders the loop never runs, and the buffer still holds the original
			// path.
			path = buffer.toString();
		}
		return path;
	}
	
	/**
	 * Copies the file into a new temporary file, marked to be deleted when the JVM exits, and
	 * returns it; any I/O error is thrown.
	 */
	public static File createTempFile(File file) throws Exception
	{
		File tmpFile = null;
		
		byte[] buffer = new byte[4096];
		int len = 0;
		BufferedOutputStream bufOutStrm = null;
		BufferedInputStream bufInStrm = null;
		FileOutputStream fileOutStrm = null;
		FileInputStream fileInStrm = null;

		try {
			// The suffix has no leading dot, so names end in "tmp" rather than ".tmp".
			tmpFile = File.createTempFile("pp_img_tmp", "tmp");

			fileOutStrm = new FileOutputStream(tmpFile);
			fileInStrm = new FileInputStream(file);

			bufOutStrm = new BufferedOutputStream(fileOutStrm);
			bufInStrm = new BufferedInputStream(fileInStrm);

			while ((len = bufInStrm.read(buffer)) > 0) {
				bufOutStrm.write(buffer, 0, len);
			}
			// The flush must come before the finally block, which closes the raw FileOutputStream
			// before its buffered wrapper; otherwise buffered bytes could be lost.
			bufOutStrm.flush();
		} finally {
			Util.closeQuietly(fileOutStrm);
			Util.closeQuietly(fileInStrm);
			Util.closeQuietly(bufOutStrm);
			Util.closeQuietly(bufInStrm);
		}

		tmpFile.deleteOnExit();
		
		return tmpFile;
	}

	/**
	 * Shallow copy into a HashMap, so value objects are shared with the source and insertion order
	 * is not kept.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> copyMap(Map<String, Object> map) {
		Map<String, Object> result = Util.newMap();
		result.putAll(map);
		return result;
	}
	
	/**
	 * Starts from ENG and replaces it with the LocalCd that getLocalCdByLangCd maps from the
	 * default locale's language.
	 */
	public static LocalCd getLocaleCode() {
		Locale locale = Locale.getDefault();
		LocalCd localCd = LocalCd.ENG;
		if( locale.getLanguage() != null) {
			localCd = LocalCd.getLocalCdByLangCd(locale.getLanguage());
		}
		return localCd;
	}
	
	/**
	 * Empty parts fall back to "en" and "US" separately: Korean with no country gives "ko_US".
	 */
	public static String getLocale(){
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry();
		
		// 지역 설정값이 없는 경우는 en_US="영문,미국"으로 기본값을 사용한다.
		if (language == null || language.length() == 0 )
			language = "en";
		
		if (country == null || country.length() == 0 )
			country = "US";
		
		return language + "_" + country;
	}	
	
	/**
	 * Returns the empty string, not null, when the package info lookup fails.
	 */
	public static String getAppVersion(Context context)
	{
		String ver = "";
		try
		{
			ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch(Exception e)
		{
			Log.w("pplus", "get package version failed", e);
		}
		return ver;
	}
	
	/**
	 * Names checked by isSecureAttribute, an exact and case-sensitive list that holds both
	 * snake_case and camelCase spellings of some names.
	 */
	private static final String[] secureAttributes = new String[]
	{
		"check_token",
		"access_token",
		"app_secret",
		"app_key",
		"udid",
		"x_auth_password",
		"x_auth_username", 
		"passwd", 
		"ssn2",
		"signedData",
		"signature",
		"tid",
		"product_id",
		"notification_id",
		"payload",
		"purchase_token", 
		"developer_payload",
		"purchaseToken",
		"developerPayload",
		"orders"
	};
	/**
	 * Linear scan over secureAttributes; a null attr throws NullPointerException.
	 */
	public static boolean isSecureAttribute(String attr)
	{
		boolean result = false;
		for(String secAttr: secureAttributes)
		{
			if(attr.equals(secAttr))
			{
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * The result depends only on gameId being in tapsonicId.
	 */
	public static boolean isTapSonic(PPConfig.ApiServer apiServer, long gameId) {
		return tapsonicId.contains(gameId);
	}
	
	public static boolean isGalaxyS(){
		return Build.MODEL.equals(Util.MODEL_GALAXYS);
	}
	
	public static boolean isGalaxyS2(){
		return Build.MODEL.equals(Util.MODEL_GALAXYS2);
	}
	
	/**
	 * The checks short-circuit, so a later check runs only when the earlier ones fail.
	 */
	public static boolean isVM(){
		return isVmA() || isVmB() || isVmC();
	}
	
	// 에뮬레이터 체크 방법 1
	private static boolean isVmA() {
		// Lower-cases the brand before comparing, so any capitalisation of "generic" matches.
		return "generic".equals(Build.BRAND.toLowerCase());
	}
	
	// 에뮬레이터 체크 방법 2
	private static boolean isVmB() {
		//sdk : 안드로이드 에뮬레이터
		//google_sdk : 구글 안드로이드 에뮬레이터
		return  "google_sdk".equals(Build.PRODUCT) 
		    ||	"sdk".equals(Build.PRODUCT) 
		    ||	Build.PRODUCT.toLowerCase().contains("bluestacks");
	}
	
	// 에뮬레이터 체크 방법 3
	private static boolean isVmC() {
		// Reads the JVM kernel version property; a version containing "android-x86" counts as a
		// VM.
		String kernelVersion = System.getProperty("os.version");
		if(kernelVersion != null) {
			PPLog.d("pplus", "isVM kernelVersion:" + kernelVersion);
		}
		return kernelVersion != null && kernelVersion.contains("android-x86");
	}
	
	/**
	 * The checks run in order and stop at the first true, so a test-keys build skips the file scan
	 * and the su spawn.
	 */
	public static boolean isRootedDevice() {
		boolean isRooted = checkRootTag()||checkRootFiles()||checkRootRuntime();
		PPLog.d("pplus", "RootedDevice :" + Boolean.toString(isRooted));
		return isRooted;
	}    
	    
    private static boolean checkRootTag() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }
    
    /**
     * Fixed list of su binary and superuser paths; any one of them existing counts as rooted.
     */
    private static boolean checkRootFiles() {
    	boolean rooted = false;
    	String[] files = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
    			"/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su",
    			"/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/data/com.noshufou.android.su"};
    	File file;
    	
    	for(String path : files) {
    		file = new File(path);
    		if(file != null && file.exists()) {
				rooted = true;
				break;
			}
    	}
       return rooted;
    }
    
	/**
	 * Being able to start a process named "su" counts as rooted; any exception, such as the binary
	 * not being found, gives false.
	 */
	private static boolean checkRootRuntime() {
       boolean rooted = false;
       try {
    	   Runtime.getRuntime().exec("su");
    	   rooted = true;
       }catch(Exception e) { }
       return rooted;
    }
	
	/**
	 * True only for the four listed ids.
	 */
	public static boolean isSpecialCase(long gameId) {
		if(pmangMatgoA == gameId || pmangPoker == gameId
				|| maWangJun == gameId || taJJa == gameId) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * True only for the four listed ids; this set overlaps isSpecialCase in two ids.
	 */
	public static boolean isAdultGame(long gameId) {
		if(pmangMatgoA == gameId || pmangPoker == gameId
				|| pmangNewMatgo == gameId || pmangNewPoker == gameId) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Compares only the language, so any country with the "ko" language returns true.
	 */
	public static boolean isShowPmangLoginBtn() {
		Locale locale = Locale.getDefault();
		String curLocale = locale.getLanguage();

		if( curLocale.equals(Locale.KOREA.getLanguage())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds "<prefix> <sdkVersion> (ANDROID <release>, <model>, <manufacturer>, <pg>" followed by
	 * the SIM operator name and SIM country ISO when they are not empty, then ")". This needs
	 * PPCore to be initialised with a config and TelephonyManager.
	 */
	public static String makeUserAgentInfo(String sdkVersion) {
		TelephonyManager teleponyManager = PPCore.getInstance().getTeleponyManager();
		StringBuilder sb = new StringBuilder();

		sb.append("Neon SDK ").append(sdkVersion).append(" (ANDROID "+ Build.VERSION.RELEASE +", " + Build.MODEL.toString() + ", "
				+Build.MANUFACTURER.toString()+ ", " + PPCore.getInstance().getConfig().optionalConfig.pg);

		String networkOperator = teleponyManager.getSimOperatorName();
		String networkCountryIso = teleponyManager.getSimCountryIso();

		if (!TextUtils.isEmpty(networkOperator)) {
			sb.append(", " + teleponyManager.getSimOperatorName());
		}

		if (!TextUtils.isEmpty(networkCountryIso)) {
			sb.append(", " + teleponyManager.getSimCountryIso());
		}

		sb.append(")");

		return sb.toString();
	}

	// 32자리 md5 생성.
	public static String getMd5(String string) {
		// Returns null only if MD5 is unavailable; the bytes come from the platform default
		// charset.
		String md5 = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(string.getBytes());
			// BigInteger drops leading zero nibbles, so the loop pads the result back to the full
			// 32 hex digits.
			BigInteger bigInt = new BigInteger(1, digest);
			md5 = bigInt.toString(16);
			while (md5.length() < 32) {
				md5 = "0" + md5;
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return md5;

	}

	public static String getSecureId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * Prefixes "pp" to the ANDROID_ID before hashing; if ANDROID_ID is null, the string "ppnull"
	 * is hashed.
	 */
	public static String getSaltSecureId(Context context) {
		return getMd5("pp" + getSecureId(context));
	}
	
	public static String getSHA1(String string) {
		String sha1 = null;
		
		try {

			MessageDigest md = MessageDigest.getInstance("SHA1");
			byte[] digest = md.digest(string.getBytes());
			// The signum 1 makes the value non-negative, so toString(16) gives no minus sign.
			BigInteger bigInt = new BigInteger(1, digest);
			sha1 = bigInt.toString(16);
			
			// Zero pad it to at least 40 chars.
			while (sha1.length() < 40) {
				sha1 = "0" + sha1;
			}
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sha1;
	}

	/**
	 * Reads a Java-serialized Key from the app assets; the stream is closed on both the success
	 * path and the failure path, and any failure yields null.
	 */
	private static Key getKeyFromFile(Context context, String keyName) {
		Key key = null;

		AssetManager assetManager = context.getAssets();
		ObjectInputStream inputStream = null;
		
		try {
			inputStream = new ObjectInputStream(assetManager.open(keyName));
			key = (Key) inputStream.readObject();
			inputStream.close();
		}catch (Exception e) {
			e.printStackTrace();
			closeQuietly(inputStream);
			key = null;
		}
		
		return key;
	}
	
	/**
	 * Any decode or deserialize failure is printed and gives null, which makes the callers'
	 * cipher.init fail in turn.
	 */
	private static Key getKeyFromBase64(String keyStr) {
		 
		byte[] keyBytes = Base64.decode(keyStr, Base64.NO_WRAP);
		
		Key key = null;
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		try {
			bais = new ByteArrayInputStream(keyBytes);
			ois = new ObjectInputStream(bais);
			key = (Key)ois.readObject();
			closeQuietly(bais);
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(bais);
		}

		return key;
	}
	
	public static String getSha256(String keyStr) {
		MessageDigest  digest = null;
		byte[] result = null;
		String hashStr = null;
		try {
			digest = MessageDigest.getInstance("SHA-256");

			digest.update(keyStr.getBytes());
			result = digest.digest();

			StringBuffer buf = new StringBuffer();
			for(int i=0; i< result.length; i++) {
				// Adding 0x100 forces three hex digits, and substring(1) keeps the last two: byte
				// 0x0a gives 266, then "10a", then "0a".
				String strTmp = Integer.toString((result[i]&0x000000ff) + 0x100, 16).substring(1);
				buf.append(strTmp);
			}
			hashStr = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return hashStr;
	}
	
	/**
	 * Prefers Google-type accounts and falls back to all accounts; it returns the first name
	 * matching the email pattern, or null when none matches or the lookup throws.
	 */
	public static String getEmail(Context context) {
	    Pattern gmailPattern = Patterns.EMAIL_ADDRESS;
	    
	    String possibleEmail = null;
	    try {
	    	Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
	    	for (Account account : accounts) {
	    	  if (gmailPattern.matcher(account.name).matches()) {
	    	     possibleEmail = account.name;
	    	     break;
	    	  }
	    	}
	    	
	        if (possibleEmail == null) {
	            accounts = AccountManager.get(context).getAccounts();
	            for (Account account : accounts) {
	                if (gmailPattern.matcher(account.name).matches()) {
	                    possibleEmail = account.name;
	                    break;
	                }
	            }
	        }
	    } catch(Exception e) {
	    	PPLog.e("get google account exception : " + e.toString());
	    }

	    return possibleEmail;
	}
	
	/**
	 * Collects every account name that matches the email pattern, in AccountManager order; on
	 * error it returns whatever was gathered, possibly an empty list.
	 */
	public static ArrayList<String> getLocalEmailAccounts(Context context) {
		ArrayList<String> emails = new ArrayList<String>();
		
		Pattern gmailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = null;
		
		try
		{
			accounts = AccountManager.get(context).getAccounts();
			
			for (Account account : accounts) 
			{
				if (gmailPattern.matcher(account.name).matches())
				{
					emails.add(account.name);
				}
			}
		}
		catch(Exception e)
		{
			PPLog.e("pplus", "get google account exception : " + e.toString());
		}
		
		return emails;
	}
	
	/**
	 * A full match is required, so leading or trailing text fails; a null value throws
	 * NullPointerException.
	 */
	public static boolean isEmailAddress(String value) {
		return Patterns.EMAIL_ADDRESS.matcher(value).matches();
	}
}
