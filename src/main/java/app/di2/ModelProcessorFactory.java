/*
 * Builds a ModelProcessor from a MessagingBinder, a StateMapper and a MediaStateRepository, passed
 * in that order. Each comes from calling a on the receiver, cast to b7.b_2, with a3.w_2.a of its
 * class.
 */
package app.di2;

import binder.MessagingBinder;
import repository.MediaStateRepository;
import state.ModelProcessor;
import state.StateMapper;

public final class ModelProcessorFactory extends a3.k_2 implements z2.p_2 {
    public static final ModelProcessorFactory INSTANCE = new ModelProcessorFactory();

    public ModelProcessorFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        return new ModelProcessor((MessagingBinder) scope.a(null, a3.w_2.a(MessagingBinder.class), null), (StateMapper) scope.a(null, a3.w_2.a(StateMapper.class), null), (MediaStateRepository) scope.a(null, a3.w_2.a(MediaStateRepository.class), null));
    }
}
