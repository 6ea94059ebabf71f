/*
 * Description of one unit of work: a UUID, a WorkSpec and a set of tags. The nested Builder fills
 * a WorkSpec as its setters are called. build then asks the subclass for the concrete request and
 * rejects expedited work with disallowed constraints. Finally it moves the builder to a new id and
 * a new WorkSpec, so later builder calls do not touch the request just built.
 */
package work;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.impl.model.WorkSpec;

public abstract class WorkRequest {
    private UUID workId;
    private WorkSpec workSpec;
    private Set<String> tags;

    protected WorkRequest(
            UUID id,
            WorkSpec workSpec,
            Set<String> tags) {
        workId = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    public String getStringId() {
        return workId.toString();
    }

    public Set<String> getTags() {
        return tags;
    }

    public WorkSpec getWorkSpec() {
        return workSpec;
    }

    public static abstract class Builder {

        UUID id;
        WorkSpec workSpec;
        boolean backoffSet = false;
        Set<String> tagSet;
        Class workerClass;

        /**
         * Every builder starts with a random id and a spec that carries it. The builder tags
         * itself with the worker class name, so every request has at least that tag.
         */
        Builder(Class workerClass) {
            id = UUID.randomUUID();
            tagSet = new HashSet<>();
            this.workerClass = workerClass;
            workSpec = new WorkSpec(id.toString(), workerClass.getName());
            addTag(workerClass.getName());
        }

        /**
         * tagSet is a HashSet, so adding the same tag twice keeps a single entry.
         */
        public final Builder addTag(String tag) {
            tagSet.add(tag);
            return d();
        }

        public final Builder setConstraints(Constraints constraints) {
            workSpec.constraints = constraints;
            return d();
        }

        public final Builder f(Data value) {
            workSpec.input = value;
            return d();
        }

        abstract WorkRequest buildInternal();

        abstract Builder d();

        /**
         * buildInternal runs before the check, so the request is already built when an exception
         * is thrown.
         */
        public final WorkRequest build() {
            WorkRequest request = buildInternal();
            Constraints constraints = workSpec.constraints;
            // Expedited work allows no constraints besides network and storage ones
            boolean hasConstraints = constraints.hasContentUriTriggers()
                    || constraints.requiresBatteryNotLow()
                    || constraints.requiresCharging()
                    || constraints.requiresDeviceIdle();

            // Example: expedited work that requires charging throws. Expedited work that needs
            // only a network passes, because network and storage requirements are not among the
            // checked ones.
            if (workSpec.expedited && hasConstraints) {
                throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
            }

            // After each build, the builder takes a fresh id and a WorkSpec copied from the
            // current one with that id. A second build therefore yields a request with a different
            // id and the same settings.
            id = UUID.randomUUID();
            workSpec = new WorkSpec(workSpec);
            workSpec.id = id.toString();

            return request;
        }
    }
}
