package sdk.template.view.layout;

/** The end page of a reward template, shown when its video is over. */
public interface EndPageView {
}
