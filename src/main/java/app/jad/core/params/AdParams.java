package app.jad.core.params;

/** Extra parameters of an ad object (none are read yet). */
public class AdParams {
}
