package player.meta;

/** Defines OMSDK configuration. */
public abstract class OmSdkConfig {

  /** Resource id of the omsdk_v1 resource. */
  public static final int omsdk_v1 = 2131886082;
}
