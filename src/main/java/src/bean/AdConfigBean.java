package src.bean;

/** The Prophet ad settings (ads_configs.json) init keeps in "AdConfig_v1"; no field is read yet. */
public class AdConfigBean {
}
