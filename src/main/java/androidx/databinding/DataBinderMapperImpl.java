package androidx.databinding;

/**
 * Loaded by name from DataBindingUtil; adds the app's mapper, which in turn pulls in the adapters
 * library's mapper as a dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.norlero.productive.hours.DataBinderMapperImpl());
  }
}
