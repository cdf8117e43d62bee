package app.util.text;

import app.assets.payload.FileNameResolver;

public class StringDecoder {

	public static String decode(String vapour_body){
		return FileNameResolver.withPrefix(vapour_body);
	}

}
