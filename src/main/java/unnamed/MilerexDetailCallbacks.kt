package unnamed

/** What the fan club detail's parts hand back to their screen (MilerexDetailFragment). */
interface HeaderCallback

interface BenefitPrimaryCallback

interface BenefitExtraCallback

interface HelpCenterCallback
