/*
 * Wraps a piece of text so that it displays with the right direction inside a left-to-right or
 * right-to-left context, using Unicode bidi marks and embeddings. wrapText asks the default
 * heuristic for the text's overall direction. It then calls getFirstStrongDirection and
 * getLastStrongDirection, which scan the text forward or backward with a DirectionalityScanner, to
 * decide whether an LRM or RLM goes before and after the text. Both direction helpers are static
 * and keep nothing between calls, and the only instance state is the fixed context direction.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class BidiTextWrapper {
    /**
     * U+200E is the left-to-right mark and the next field holds U+200F, the right-to-left mark;
     * wrapText appends them as zero-width direction anchors.
     */
    public static final String LRM_STRING;
    public static final String RLM_STRING;
    /**
     * Shared instances for the two contexts; the static block builds them with false for LTR and
     * true for RTL.
     */
    public static final BidiTextWrapper RTL_INSTANCE;
    public static final BidiTextWrapper LTR_INSTANCE;
    /**
     * Direction of the context that the wrapped text will sit in; true means right-to-left.
     */
    public final boolean isRtl;
    static {
        DirectionHeuristic heuristic = TextHeuristics.DEFAULT;
        LRM_STRING = Character.toString('\u200e');
        RLM_STRING = Character.toString('\u200f');
        LTR_INSTANCE = new BidiTextWrapper(false);
        RTL_INSTANCE = new BidiTextWrapper(true);
    }

    public BidiTextWrapper(boolean isRtl) {
        DirectionHeuristic heuristic = TextHeuristics.LTR;
        this.isRtl = isRtl;
    }


    /**
     * Returns -1 when the first strong character is left-to-right, 1 when it is right-to-left, and
     * 0 when nothing decides. A strong character outside any embedding answers at once; if the
     * first content lies inside an embedding, that embedding's direction is returned. For example,
     * "123 שלום" skips the digits and the space and returns 1 at the Hebrew letter, while RLE,
     * 'a', PDF returns 1 because the 'a' sits in a right-to-left embedding.
     */
    public static int getFirstStrongDirection(CharSequence charSequence) {
        DirectionalityScanner scanner = new DirectionalityScanner(charSequence);
        scanner.charIndex = 0;
        int firstNonEmptyLevel = 0;
        int embeddingDirection = 0;
        int embeddingLevel = 0;
        while (true) {
            int index = scanner.charIndex;
            // The scan stops at the end of the text, or as soon as content has been met inside an
            // embedding, which leaves a non-zero firstNonEmptyLevel.
            if (index >= scanner.length || firstNonEmptyLevel != 0) {
                break;
            }
            CharSequence text = scanner.text;
            char charAt = text.charAt(index);
            scanner.lastChar = charAt;
            byte directionality;
            // A high surrogate is read as a whole code point and the index moves by
            // Character.charCount, so a valid pair is consumed as one character.
            if (Character.isHighSurrogate(charAt)) {
                int codePointAt = Character.codePointAt(text, scanner.charIndex);
                scanner.charIndex += Character.charCount(codePointAt);
                directionality = Character.getDirectionality(codePointAt);
            } else {
                scanner.charIndex++;
                char last = scanner.lastChar;
                // Chars below U+0700 take their type from the scanner's table instead of calling
                // Character.getDirectionality.
                if (last < '\u0700') {
                    directionality = DirectionalityScanner.DIR_TYPE_CACHE[last];
                } else {
                    directionality = Character.getDirectionality(last);
                }
            }
            // Types follow Character.getDirectionality: 0 is strong left-to-right, 1 and 2 are
            // strong right-to-left, and 9, a boundary neutral, is skipped entirely. A strong
            // character decides the result only at embedding level 0.
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    if (directionality == 9) {
                        continue;
                    }
                    // 14/15 are LRE/LRO and 16/17 are RLE/RLO; each opens one level and notes its
                    // direction. 18 is PDF, which closes a level and clears the noted direction.
                    // Controls continue without touching firstNonEmptyLevel.
                    switch (directionality) {
                        case 14:
                        case 15:
                            embeddingLevel++;
                            embeddingDirection = -1;
                            continue;
                        case 16:
                        case 17:
                            embeddingLevel++;
                            embeddingDirection = 1;
                            continue;
                        case 18:
                            embeddingLevel--;
                            embeddingDirection = 0;
                            continue;
                        default:
                            break;
                    }
                } else if (embeddingLevel == 0) {
                    return 1;
                }
            } else if (embeddingLevel == 0) {
                return -1;
            }
            // Reached by strong characters inside an embedding and by every other type; at level 0
            // this stores 0, so the loop goes on.
            firstNonEmptyLevel = embeddingLevel;
        }
        // Covers text with no strong character at level 0 and no content inside any embedding,
        // such as an empty string or only digits and spaces.
        if (firstNonEmptyLevel == 0) {
            return 0;
        }
        // If the last control seen opened an embedding, the content found sits directly in it, so
        // its direction is the answer.
        if (embeddingDirection != 0) {
            return embeddingDirection;
        }
        // walk back to the embedding that holds the first strong character
        while (scanner.charIndex > 0) {
            // Walking backward from where the forward scan stopped, a PDF reopens a level. An
            // opener at the recorded level is the one that encloses the first content; any other
            // opener is left, which lowers the level.
            switch (scanner.previousDirectionality()) {
                case 14:
                case 15:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    break;
                case 18:
                    embeddingLevel++;
                    continue;
                default:
                    continue;
            }
            embeddingLevel--;
        }
        return 0;
    }


    /**
     * Mirror of getFirstStrongDirection that scans from the end, returning the last strong
     * direction outside embeddings or the direction of the embedding that holds the last content,
     * else 0. For example, "abc" followed by RLE, "שלום", PDF enters level 1 at the PDF, records
     * level 1 at the Hebrew letters and returns 1 at the RLE.
     */
    public static int getLastStrongDirection(CharSequence charSequence) {
        DirectionalityScanner scanner = new DirectionalityScanner(charSequence);
        scanner.charIndex = scanner.length;
        int embeddingLevel = 0;
        int lastNonEmptyLevel = 0;
        while (scanner.charIndex > 0) {
            int directionality = scanner.previousDirectionality();
            if (directionality == 0) {
                if (embeddingLevel == 0) {
                    return -1;
                }
                // The first content met from the end fixes which level counts; later characters
                // leave it unchanged.
                if (lastNonEmptyLevel == 0) {
                    lastNonEmptyLevel = embeddingLevel;
                }
            } else if (directionality != 1 && directionality != 2) {
                if (directionality != 9) {
                    switch (directionality) {
                        case 14:
                        case 15:
                            if (lastNonEmptyLevel == embeddingLevel) {
                                return -1;
                            }
                            break;
                        case 16:
                        case 17:
                            if (lastNonEmptyLevel == embeddingLevel) {
                                return 1;
                            }
                            break;
                        // Going backward, a PDF enters an embedding, so the level rises; an opener
                        // that does not match the recorded level is left and lowers it.
                        case 18:
                            embeddingLevel++;
                            continue;
                        default:
                            if (lastNonEmptyLevel == 0) {
                                lastNonEmptyLevel = embeddingLevel;
                            }
                            continue;
                    }
                    embeddingLevel--;
                }
            } else {
                if (embeddingLevel == 0) {
                    return 1;
                }
                if (lastNonEmptyLevel == 0) {
                    lastNonEmptyLevel = embeddingLevel;
                }
            }
        }
        return 0;
    }

    /**
     * Returns null for null input. Otherwise it returns a new builder holding the text, with an
     * optional mark before and after, wrapped in an embedding when the text's direction differs
     * from the context.
     */
    public final SpannableStringBuilder wrapText(CharSequence charSequence) {
        String markAfter;
        DirectionHeuristic heuristic = TextHeuristics.DEFAULT;
        if (charSequence == null) {
            return null;
        }
        // The overall direction decides both the embedding and which heuristic checks the start
        // and the end.
        boolean textIsRtl = heuristic.isRtl(charSequence, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        boolean startIsRtl = (textIsRtl ? TextHeuristics.RTL : TextHeuristics.LTR).isRtl(charSequence, charSequence.length());
        String empty = "";
        String rlm = RLM_STRING;
        String lrm = LRM_STRING;
        boolean rtlContext = this.isRtl;
        String markBefore;
        // In an LTR context an LRM goes first when the start reads as RTL or the first strong
        // direction is 1; an RTL context mirrors this with RLM and -1. Example: "שלום" in LTR
        // gives 1, so an LRM is prepended.
        if (!rtlContext && (startIsRtl || getFirstStrongDirection(charSequence) == 1)) {
            markBefore = lrm;
        } else if (rtlContext && (!startIsRtl || getFirstStrongDirection(charSequence) == -1)) {
            markBefore = rlm;
        } else {
            markBefore = empty;
        }
        spannableStringBuilder.append((CharSequence) markBefore);
        // Text against the context is enclosed in RLE (U+202B) or LRE (U+202A) and closed with PDF
        // (U+202C); text matching the context is appended as is.
        if (textIsRtl != rtlContext) {
            spannableStringBuilder.append(textIsRtl ? '\u202b' : '\u202a');
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append('\u202c');
        } else {
            spannableStringBuilder.append(charSequence);
        }
        boolean endIsRtl = (textIsRtl ? TextHeuristics.RTL : TextHeuristics.LTR).isRtl(charSequence, charSequence.length());
        // The trailing mark uses the same rule with getLastStrongDirection, so "שלום" in LTR
        // becomes LRM, RLE, שלום, PDF, LRM.
        if (!rtlContext && (endIsRtl || getLastStrongDirection(charSequence) == 1)) {
            markAfter = lrm;
        } else if (rtlContext && (!endIsRtl || getLastStrongDirection(charSequence) == -1)) {
            markAfter = rlm;
        } else {
            markAfter = empty;
        }
        spannableStringBuilder.append((CharSequence) markAfter);
        return spannableStringBuilder;
    }
}
