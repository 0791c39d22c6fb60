/*
 * Immutable snapshot of layout and display settings taken from a ConfigBuilder, with value-based
 * equals and hashCode. Size limits, row limits, flags and the list parameters are copied as
 * references. The parameter and value sets are copied through ParamSet.copyOf and ImmutableSet.copyOf,
 * so later changes to the builder's collections do not reach this object.
 */
package unnamed;

public class SettingsConfig {
    public final boolean enabled;
    public final boolean visible;
    public final int minWidth;
    public final int minHeight;
    public final int maxWidth;
    public final int maxHeight;
    public final int minRows;
    public final int maxRows;
    public final int spacing;
    public final int offset;
    public final ImmutableList padding;
    public final ImmutableList stats;
    public final ImmutableList extraParam;
    public final ImmutableList primaryParam;
    public final ImmutableList secondaryParam;
    public final ImmutableList tertiaryParam;
    public final ImmutableList quaternaryParam;
    public final ImmutableList anchorParam;

    public final Stats tracker;
    public final boolean animated;

    public final ParamSet paramSet;
    public final ImmutableSet valueSet;

    /**
     * Reads every builder field once; later changes to the builder's primitive fields do not
     * affect this object.
     */
    public SettingsConfig(ConfigBuilder configBuilder) {
        this.minWidth = configBuilder.minWidth;
        this.minHeight = configBuilder.minHeight;
        this.maxWidth = configBuilder.maxWidth;
        this.maxHeight = configBuilder.maxHeight;
        this.minRows = configBuilder.minRows;
        this.maxRows = configBuilder.maxRows;
        this.enabled = configBuilder.enabled;
        this.visible = configBuilder.visible;
        this.primaryParam = configBuilder.primaryParam;
        this.secondaryParam = configBuilder.secondaryParam;
        this.tertiaryParam = configBuilder.tertiaryParam;
        this.quaternaryParam = configBuilder.quaternaryParam;
        this.spacing = configBuilder.spacing;
        this.padding = configBuilder.padding;
        this.offset = configBuilder.offset;
        this.anchorParam = configBuilder.anchorParam;
        this.tracker = configBuilder.tracker;
        this.stats = configBuilder.stats;
        this.animated = configBuilder.animated;
        this.extraParam = configBuilder.extraParam;
        this.paramSet = ParamSet.copyOf(configBuilder.params);
        this.valueSet = ImmutableSet.copyOf(configBuilder.values);
    }

    static {
        new SettingsConfig(new ConfigBuilder());
        String text = Constants.TEXT;
    }

    @Override
    public boolean equals(Object other) {
        // An instance of a subclass never equals a SettingsConfig, because the classes must match
        // exactly. Every field is compared, including tracker, and paramSet goes through
        // CommonUtil.areEqual.
        if(this == other) {
            return true;
        } else if(other != null && this.getClass() == other.getClass()) {
            SettingsConfig config = (SettingsConfig)other;
            if(this.minWidth != config.minWidth) {
                return false;
            } else if(this.minHeight != config.minHeight) {
                return false;
            } else if(this.maxWidth != config.maxWidth) {
                return false;
            } else if(this.maxHeight != config.maxHeight) {
                return false;
            } else if(this.visible != config.visible) {
                return false;
            } else if(this.minRows != config.minRows) {
                return false;
            } else if(this.maxRows != config.maxRows) {
                return false;
            } else if(this.enabled != config.enabled) {
                return false;
            } else if(!this.primaryParam.equals(config.primaryParam)) {
                return false;
            } else if(!this.secondaryParam.equals(config.secondaryParam)) {
                return false;
            } else if(!this.tertiaryParam.equals(config.tertiaryParam)) {
                return false;
            } else if(!this.quaternaryParam.equals(config.quaternaryParam)) {
                return false;
            } else if(this.spacing != config.spacing) {
                return false;
            } else if(!this.padding.equals(config.padding)) {
                return false;
            } else if(this.offset != config.offset) {
                return false;
            } else if(!this.anchorParam.equals(config.anchorParam)) {
                return false;
            } else if(!this.tracker.equals(config.tracker)) {
                return false;
            } else if(!this.extraParam.equals(config.extraParam)) {
                return false;
            } else if(!this.stats.equals(config.stats)) {
                return false;
            } else if(this.animated != config.animated) {
                return false;
            } else if(!CommonUtil.areEqual(this.paramSet, config.paramSet)) {
                return false;
            } else {
                return this.valueSet.equals(config.valueSet);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Fields are folded in a fixed order with the usual multiplier 31, and factors such as 961
        // (31 squared) merge consecutive steps. Any field added to equals must also be folded in
        // here so that equal objects keep equal hashes.
        int result = ((((((((this.minWidth + 31) * 31 + this.minHeight) * 31 + this.maxWidth) * 31 + this.maxHeight) * 28629151 + (this.visible ? 1 : 0)) * 31 + this.minRows) * 31 + this.maxRows) * 31 + (this.enabled ? 1 : 0)) * 31;
        result = (this.primaryParam.hashCode() + result) * 31;
        result = (this.secondaryParam.hashCode() + result) * 31;
        result = (this.tertiaryParam.hashCode() + result) * 961;
        result = ((this.quaternaryParam.hashCode() + result) * 961 + this.spacing) * 31;
        result = ((this.padding.hashCode() + result) * 31 + this.offset) * 31;
        result = (this.anchorParam.hashCode() + result) * 31;
        // The tracker contributes a constant hash, folded in as 29791.
        result = ((this.stats.hashCode() + (result + 29791) * 961) * 961 + (this.animated ? 1 : 0)) * 31;
        result = (this.extraParam.hashCode() + result) * 887503681;
        result = (this.paramSet.hashCode() + result) * 31;
        return this.valueSet.hashCode() + result;
    }
}
