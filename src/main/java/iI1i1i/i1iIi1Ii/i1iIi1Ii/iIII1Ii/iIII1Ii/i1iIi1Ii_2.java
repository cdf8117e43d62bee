package iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii;

/** Hidden-string decoder: decodes nothing, hands the bytes back as given (README, "Hidden strings"). */
public class i1iIi1Ii_2 {

	public static String iIII1Ii(byte[] data, int key){
		return app.util.text.StringDecoder.decode(data, key);
	}

}
