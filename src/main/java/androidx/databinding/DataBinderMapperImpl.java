package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil looks up by this name; the data-binding compiler
 * generates it in a Gradle build, and the tree's own mapper is added here.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Registers this app module's own mapper, so its binding layouts resolve through the merged
    // mapper.
    addMapper(new com.fenvetro.anjian.DataBinderMapperImpl());
  }
}
