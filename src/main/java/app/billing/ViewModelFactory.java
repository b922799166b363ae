package app.billing;

import androidx.lifecycle.ViewModel;

/**
 * Factory is responsible for creating of view models.
 */
public interface ViewModelFactory {
    /**
     * Creates a new instance of view model with specified class.
     *
     * @param klass class of view model
     * @return an instance of view model
     */
    <T extends ViewModel> T create(Class<T> klass);
}
