/*
 * Scores one track against the player's language, role, channel and region preferences, computing
 * everything once in the constructor. compareCandidates then ranks two candidates through a
 * comparison chain over the stored scores. isEligible, exposed by getPriority as 1 or 0, says
 * whether the track may be picked at all.
 */
package unnamed;

import java.util.Objects;

public final class TrackCandidate extends BaseSelection implements Comparable {
    public final int channelScore;
    public final boolean isEligible;
    public final boolean isAutoSelect;
    public final boolean isDefault;
    public final boolean isForced;
    public final int bestLanguageScore;
    public final int bestLanguageIndex;
    public final int roleIndex;
    public final boolean hasRoleFlag;
    public final int labelScore;


    public TrackCandidate(final int rendererIndex, final Group trackGroup, final int trackIndex, final SelectionPreferences preferences, final int formatSupport, final String requestedRegion, final String requestedLang) {
        super(rendererIndex, trackGroup, trackIndex);
        this.isAutoSelect = BaseRenderer.isSupported(formatSupport, false);
       
        final int selectionFlags = this.format.selectionFlags;
        Objects.requireNonNull(preferences);
        final ImmutableList preferredLanguages = preferences.preferredLanguages;

        final boolean isDefault = (selectionFlags & 1) != 0;
        this.isDefault = isDefault;
        final boolean isForced = (selectionFlags & 2) != 0;
        this.isForced = isForced;
        
        ImmutableList languages;
        
        // A requested language replaces the preference list. With no preferences, a single empty
        // entry is scored so the loop still runs once.
        if(requestedLang != null) {
        	languages = ImmutableList.of(requestedLang);
    	} else if(preferredLanguages.isEmpty()) {
    		languages = ImmutableList.of("");	
    	} else {
    		languages = preferredLanguages;
    	}
    	
    	int bestLanguageIndex = Integer.MAX_VALUE;
        int bestLanguageScore = 0;
        
        final int languageListSize = languages.size();
        // Stops at the first language with a positive score, so list order decides. If only the
        // second entry of ["de","en"] matches, index 1 and its score are kept. With no match, the
        // index stays Integer.MAX_VALUE and the score stays 0.
        for (int langIndex = 0; langIndex < languageListSize; ++langIndex) {
            final int languageScore = FormatUtil.languageScore(this.format, (String)languages.get(langIndex), false);
            
            if (languageScore <= 0) 
                continue;
            
            bestLanguageIndex = langIndex;
            bestLanguageScore = languageScore;
            
            break;
        }

        this.bestLanguageIndex = bestLanguageIndex;
        this.bestLanguageScore = bestLanguageScore;
        
        // Without a requested language the requested flags are 0, so roleIndex always ends up 0.
        final int requestedRoleFlags = ((requestedLang == null) ? 0 : 1088);
        
        int result;
        final int formatRoleFlags = this.format.roleFlags;
        
        // An exact, non-empty match of role flags outranks any partial overlap, which counts only
        // the shared bits.
        if(formatRoleFlags != 0 && formatRoleFlags == requestedRoleFlags) {
            result = Integer.MAX_VALUE;
        } else {        	
        	result = Integer.bitCount(formatRoleFlags & requestedRoleFlags);
    	}
        
        this.roleIndex = result;       
        this.hasRoleFlag = (this.format.roleFlags & 1088) != 0;
        final int channelScore = FormatUtil.channelScore(this.format, preferences.preferredChannels);
        this.channelScore = channelScore;
        final boolean b = FormatUtil.normalizeLanguage(requestedRegion) == null;
        this.labelScore = FormatUtil.languageScore(this.format, requestedRegion, b);
        
        // Any one of these signals is enough, but the format must also pass the support check
        // below, which honours allowMixedMimeTypes.
        final boolean b2 = bestLanguageScore > 0 || (preferredLanguages.isEmpty() && result > 0) || (preferredLanguages.isEmpty() && channelScore != Integer.MAX_VALUE) || isDefault || (isForced && this.labelScore > 0);      
        final boolean b3 = BaseRenderer.isSupported(formatSupport, preferences.allowMixedMimeTypes);
        this.isEligible = (b3 && b2);
    }

    @Override
    public final boolean isSameGroup(final BaseSelection baseSelection) {
    	TrackCandidate candidate = (TrackCandidate) baseSelection;
        // Always reports false, so no two candidates are treated as belonging to one group.
        return false;
    }

    @Override
    public final int compareTo(final Object o) {
        return this.compareCandidates((TrackCandidate)o);
    }

    public final int compareCandidates(final TrackCandidate selectionCandidate) {
        // Keys are compared in this order, and the first difference decides. The order is:
        // auto-select support, language index (reverse order), language score, role index, channel
        // score (reverse order), default flag, forced flag, then label score.
        final Comparison c = Comparison.START.compareBooleans(this.isAutoSelect, selectionCandidate.isAutoSelect);
        final Integer i = this.bestLanguageIndex;
        final Integer j = selectionCandidate.bestLanguageIndex;
        final ComparisonOrder e = ComparisonOrder.NATURAL;
        final ComparisonOrder f = ComparisonOrder.REVERSE;
        final Comparison b = c.compareObjects(i, j, f);
        final int bestLanguageScore = selectionCandidate.bestLanguageScore;
        final int bestLanguageScore2 = this.bestLanguageScore;
        final Comparison a = b.compareInts(bestLanguageScore2, bestLanguageScore);
        final int n = selectionCandidate.roleIndex;
        final int n1 = this.roleIndex;
        // The forced flag's order flips depending on whether this candidate matched any language.
        final ComparisonOrder comparisonOrder = (bestLanguageScore2 != 0) ? f : e;
        final Comparison c2 = a.compareInts(n1, n).compareObjects(this.channelScore, selectionCandidate.channelScore, f).compareBooleans(this.isDefault, selectionCandidate.isDefault).compareObjects(this.isForced, selectionCandidate.isForced, comparisonOrder).compareInts(this.labelScore, selectionCandidate.labelScore);
        Comparison comparison;
        // The role-flag tie-break is consulted only when this candidate's role index is 0.
        if (n1 == 0) {
            comparison = c2.compareBooleansSecondary(this.hasRoleFlag, selectionCandidate.hasRoleFlag);
        }
        else {
            comparison = c2;
        }
        return comparison.result();
    }
    
    @Override
    public final int getPriority() {
        return this.isEligible ? 1 : 0;
    }
}
