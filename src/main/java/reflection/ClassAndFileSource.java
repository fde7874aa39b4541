package reflection;

import classdata.ClassSource;

import filedata.FileSource;

/**
 * Pairs a class source with its file source. Both are fixed at construction.
 */
public final class ClassAndFileSource {
    public final ClassSource classSource;
    public final FileSource fileSource;

    public ClassAndFileSource(ClassSource classSource, FileSource fileSource) {
        this.classSource = classSource;
        this.fileSource = fileSource;
    }
}
