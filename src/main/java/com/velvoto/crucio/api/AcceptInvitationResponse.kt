package com.velvoto.crucio.api

/** What InvitationAcceptFlow emits: InvitationAcceptMapper decodes UgcInvitationStatusResponse. */
typealias AcceptInvitationResponse = unnamed.UgcInvitationStatusResponse
