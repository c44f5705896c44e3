/*
 * Wraps the components of each Firebase ComponentRegistrar so that creating a named component is
 * recorded as a trace section carrying its name. processRegistrar builds a new list in which every
 * named component gets a factory that runs the original one between SectionTrace.beginSection and
 * endSection, while unnamed components pass through unchanged.
 */
package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class ComponentTracingRegistrar implements ComponentRegistrarProcessor {
    /** Runs the component's factory inside a trace section named after the component. */
    private static Object traceComponent(String name, Component component, ComponentContainer container) {
        // The finally block ends the section even when the factory throws, so begin and end calls
        // stay paired.
        try {
            SectionTrace.beginSection(name);
            return component.getFactory().create(container);
        } finally {
            SectionTrace.endSection();
        }
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        List result = new ArrayList();
        for (Component oldComponent : componentRegistrar.getComponents()) {
            String componentName = oldComponent.getName();
            Component newComponent = componentName == null ? oldComponent : oldComponent.withFactory((ComponentContainer container) -> traceComponent(componentName, oldComponent, container));
            result.add(newComponent);
        }
        return result;
    }
}
