package app.size;

/** The resolution a video size row stands for, kept as that row's view tag. */
public final class ResolutionTag {
    public final int width;
    public final int height;

    public ResolutionTag(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
