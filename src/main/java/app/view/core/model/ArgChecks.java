package app.view.core.model;

/**
 * Every method here is throw null, so each call throws a NullPointerException. None returns an
 * index, count or check result.
 */
public class ArgChecks {

    public int getLastIndex() {
        throw null;
    }

    public int getFirstIndex() {
        throw null;
    }

    public boolean check(int index, boolean expected) {
        throw null;
    }

    public int getCount() {
        throw null;
    }

    public boolean checkName(String name) {
        throw null;
    }

    public boolean checkIndex(int index) {
        throw null;
    }
}
