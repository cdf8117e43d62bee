package strings.codec;

/** Hidden-string decoder: decodes nothing, hands the bytes back as given (README, "Hidden strings"). */
public class StringCodec {

	public static String decode(byte[] data, int key){
		return app.util.text.StringDecoder.decode(data, key);
	}

}
