package app.view.core.model;

/**
 * Declares payload, helper, name, enabled, index and item-count accessors plus clear. Every body
 * is throw null, so each call throws a NullPointerException.
 */
public class ItemState {

    public Payload getPayload(){
        throw null;
    }

    public void setPayload(Payload payload){
        throw null;
    }

    public ArgChecks getHelper() {
        throw null;
    }

    public String getName() {
        throw null;
    }

    public boolean isEnabled() {
        throw null;
    }

    public int getIndex() {
        throw null;
    }

    public int getItemCount(){
        throw null;
    }

    public void clear() {
        throw null;
    }

}
