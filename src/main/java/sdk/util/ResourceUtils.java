package sdk.util;

import app.util.ResIds;

/** The resource-id lookups of app.util.ResIds, under the name its callers use. */
public class ResourceUtils extends ResIds {
}
