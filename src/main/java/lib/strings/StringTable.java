package lib.strings;

/** Hidden-string decoder: decodes nothing, hands the bytes back as given (README, "Hidden strings"). */
public class StringTable {

	public static String decode(byte[] data, int key){
		return app.util.text.StringDecoder.decode(data, key);
	}

}
