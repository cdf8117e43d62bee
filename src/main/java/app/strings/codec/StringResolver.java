package app.strings.codec;

/** Hidden-string decoder: decodes nothing, hands the bytes back as given (README, "Hidden strings"). */
public class StringResolver {

	public static String resolve(byte[] data, int key){
		return app.util.text.StringDecoder.decode(data, key);
	}

}
