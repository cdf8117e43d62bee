package app.ads.manager;

public interface InstallMarker {
}
